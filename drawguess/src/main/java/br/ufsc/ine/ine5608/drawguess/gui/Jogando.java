/*
 * Builds the drawing-turn screen: a drawing board on top, with undo, clear and redraw buttons at
 * the lower left and the card view with a finish button at the lower right. Constructing the panel
 * marks the first entry of AtorRede's player list as the one drawing. The three editing buttons
 * pass straight through to the board. The finish button reads the board's stroke lists from its
 * package-visible desenho field and sends them, with the card name, through AtorRede. It then
 * locks both the buttons and the board so nothing more can be drawn or sent.
 */
package br.ufsc.ine.ine5608.drawguess.gui;

import br.ufsc.ine.ine5608.drawguess.engine.Carta;
import br.ufsc.ine.ine5608.drawguess.engine.rede.AtorRede;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

public class Jogando extends JPanel {

	private static final long serialVersionUID = -7238230054811369731L;
	private JButton btoTerminei;
	private JButton desfazer;
	private GuiCarta guiCarta1;
	private JButton limpar;
	private Quadro quadro1;
	private JButton redesenhar;

	public Jogando(Carta carta) {
		// Index 0 of the player list must already exist when this panel is built, or get(0)
		// throws.
		AtorRede.getInstance().getJogadores().get(0).setDesenhando(true);
		initComponents(carta);
	}

	private void initComponents(Carta carta) {
		guiCarta1 = new GuiCarta(carta);
		quadro1 = new Quadro();
		btoTerminei = new JButton();
		desfazer = new JButton();
		limpar = new JButton();
		redesenhar = new JButton();

		// This layout replaces the one Quadro installs in its own constructor. The board's
		// preferred size therefore becomes 0 wide and 240 high, instead of the 470 by 360 set
		// there, and the outer layout stretches it to full width.
		GroupLayout quadro1Layout = new GroupLayout(quadro1);
		quadro1.setLayout(quadro1Layout);
		quadro1Layout.setHorizontalGroup(quadro1Layout.createParallelGroup(
				Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
		quadro1Layout.setVerticalGroup(quadro1Layout.createParallelGroup(
				Alignment.LEADING).addGap(0, 240, Short.MAX_VALUE));

		btoTerminei.setText("Terminei!!");
		btoTerminei.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btoTermineiActionPerformed(evt);
			}
		});

		desfazer.setText("Desfazer");
		desfazer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				desfazerActionPerformed(evt);
			}
		});

		limpar.setText("Limpar");
		limpar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				limparActionPerformed(evt);
			}
		});

		redesenhar.setText("Redesenhar");
		redesenhar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				redesenharActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally the board spans the whole width between the container gaps. Below it, the
		// button block sits on the left, then comes a stretchable gap of at least 70, then the
		// card view (preferred width 482) and the finish button, aligned to the right edge.
		layout.setHorizontalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												Alignment.LEADING)
												.addComponent(quadro1,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addGroup(
														layout.createSequentialGroup()
																.addGroup(
																		layout.createParallelGroup(
																				Alignment.LEADING)
																				.addGroup(
																						layout
																								.createSequentialGroup()
																								.addComponent(
																										desfazer)
																								.addGap(19,
																										19,
																										19)
																								.addComponent(
																										limpar))
																				.addComponent(
																						redesenhar))
																.addPreferredGap(
																		ComponentPlacement.RELATED,
																		70,
																		Short.MAX_VALUE)
																.addGroup(
																		layout.createParallelGroup(
																				Alignment.LEADING)
																				.addComponent(
																						btoTerminei,
																						Alignment.TRAILING)
																				.addComponent(
																						guiCarta1,
																						Alignment.TRAILING,
																						GroupLayout.PREFERRED_SIZE,
																						482,
																						GroupLayout.PREFERRED_SIZE))))
								.addContainerGap()));
		// Vertically the board keeps its preferred height of 240 and does not stretch. The card
		// column can shrink to 0 or grow, and the 0-to-155 gap under the redraw button lets the
		// left column match its height.
		layout.setVerticalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						Alignment.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(quadro1,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(
										layout.createParallelGroup(
												Alignment.LEADING)
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		guiCarta1,
																		GroupLayout.PREFERRED_SIZE,
																		0,
																		Short.MAX_VALUE)
																.addPreferredGap(
																		ComponentPlacement.UNRELATED)
																.addComponent(
																		btoTerminei))
												.addGroup(
														layout.createSequentialGroup()
																.addGroup(
																		layout.createParallelGroup(
																				Alignment.LEADING)
																				.addComponent(
																						limpar)
																				.addComponent(
																						desfazer))
																.addPreferredGap(
																		ComponentPlacement.UNRELATED)
																.addComponent(
																		redesenhar)
																.addGap(0,
																		155,
																		Short.MAX_VALUE)))
								.addContainerGap()));
	}

	private void btoTermineiActionPerformed(ActionEvent evt) {
		System.out.println(quadro1.desenho.getListas() + "seras");
		// An empty list of strokes means nothing has been drawn, so the move is refused with a
		// dialog instead of being sent.
		if (!quadro1.desenho.getListas().isEmpty()) {
			AtorRede.getInstance().enviarJogadaAtual(
					quadro1.desenho.getListas(), guiCarta1.getCartaNome());
			// Disabling the editing buttons matters because Quadro's limpar, desfazer and
			// redesenhar do not check enviou; only its mouse handlers do.
			btoTerminei.setEnabled(false);
			desfazer.setEnabled(false);
			limpar.setEnabled(false);
			redesenhar.setEnabled(false);
			// Two separate flags are set: the Desenho model is marked as sent, and the board's
			// enviou makes its mouse handlers ignore further strokes.
			quadro1.desenho.setEnviado(true);
			quadro1.enviou = true;
		} else {
			JOptionPane.showMessageDialog(this,
					"Você deve realizar um desenho");
		}
	}

	private void desfazerActionPerformed(ActionEvent evt) {
		quadro1.desfazer();
	}

	private void limparActionPerformed(ActionEvent evt) {
		quadro1.limpar();
	}

	private void redesenharActionPerformed(ActionEvent evt) {
		quadro1.redesenhar();
	}

	/**
	 * Returns the card view built in initComponents from the card passed to the constructor.
	 */
	public GuiCarta getGuiCarta1() {
		return guiCarta1;
	}
}
