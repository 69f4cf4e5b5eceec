/*
 * Swing panel for one Carta: its picture on the left and, stacked beside it, its name in bold and
 * its description. The card is kept so that getCartaNome can hand out the word; the tests compare
 * it with the answer sent along with the drawing.
 */
package br.ufsc.ine.ine5608.drawguess.gui;

import br.ufsc.ine.ine5608.drawguess.engine.Carta;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The card to draw: its picture, with its name and description beside it.
 */
public class GuiCarta extends JPanel {

	private static final long serialVersionUID = 4671829338264185203L;
	private Carta carta;
	private JLabel labelImagem;
	private JLabel labelNome;
	private JLabel labelDescricao;

	public GuiCarta(Carta carta) {
		this.carta = carta;
		initComponents();
	}

	private void initComponents() {
		labelImagem = new JLabel(new ImageIcon(carta.getImagem()));
		labelNome = new JLabel(carta.getNome());
		labelNome.setFont(new Font("Arial", Font.BOLD, 18));
		labelDescricao = new JLabel(carta.getDescricao());

		this.setBorder(BorderFactory.createEtchedBorder());

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		// Horizontally the picture and the text column sit side by side, and vertically both start
		// at the same top edge, so name and description stay beside the picture rather than under
		// it.
		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addComponent(labelImagem)
				.addGroup(layout.createParallelGroup(Alignment.LEADING)
						.addComponent(labelNome)
						.addComponent(labelDescricao)));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(labelImagem)
				.addGroup(layout.createSequentialGroup()
						.addComponent(labelNome)
						.addComponent(labelDescricao)));
	}

	public String getCartaNome() {
		return carta.getNome();
	}
}
