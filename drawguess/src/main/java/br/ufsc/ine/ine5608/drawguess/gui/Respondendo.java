/*
 * Answer screen: a board that only displays strokes, a text field and a Responder button. The
 * button starts disabled, and mostrarDesenho enables it when GuiPrincipal passes on the opponent's
 * move. Pressing it hands the typed text to AtorRede.finalizar, which judges the guess.
 * GuiPrincipal builds a new Respondendo for each answering turn, so the button state never carries
 * over from one turn to the next.
 */
package br.ufsc.ine.ine5608.drawguess.gui;

import br.ufsc.ine.ine5608.drawguess.engine.Lista;
import br.ufsc.ine.ine5608.drawguess.engine.rede.AtorRede;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Answer screen for the player who guesses: the opponent's drawing, which takes no strokes here,
 * and a field to answer it. The answer can be sent once a drawing has arrived.
 */
public class Respondendo extends JPanel {

	private static final long serialVersionUID = 2093817731570263154L;
	private Quadro quadro1;
	private JLabel labelResposta;
	private JTextField resposta;
	private JButton btoResponder;

	public Respondendo() {
		initComponents();
	}

	private void initComponents() {
		quadro1 = new Quadro();
		// Set before the screen is laid out, so the board is display-only from the moment it
		// appears, even before any drawing arrives.
		quadro1.enviou = true;
		labelResposta = new JLabel("Sua resposta:");
		resposta = new JTextField(20);
		btoResponder = new JButton("Responder");
		// Stays off until mostrarDesenho runs, so no answer can be sent before there is a drawing
		// to guess. The tests wait on this flag to know that the move has arrived.
		btoResponder.setEnabled(false);
		btoResponder.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btoResponderActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(quadro1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
						.addComponent(labelResposta)
						.addComponent(resposta)
						.addComponent(btoResponder)));
		// BASELINE puts the label, field and button text on one line. The field is held at its
		// preferred height and the board takes the remaining space.
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addComponent(quadro1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(labelResposta)
						.addComponent(resposta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btoResponder)));
	}

	/**
	 * Shows the opponent's strokes and lets the answer be sent.
	 */
	public void mostrarDesenho(LinkedList<Lista> linhas) {
		quadro1.desenho.setListas(linhas);
		quadro1.repaint();
		btoResponder.setEnabled(true);
	}

	private void btoResponderActionPerformed(ActionEvent evt) {
		// Sends the text as typed, empty included. The tests show that an empty answer brings an
		// error dialog and that "Barco" still matches "barco".
		AtorRede.getInstance().finalizar(resposta.getText());
	}
}
