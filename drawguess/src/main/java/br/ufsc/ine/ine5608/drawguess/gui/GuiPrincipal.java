/*
 * The game's single window. Its lower area is swapped between the drawing screen and the answer
 * screen while the scoreboard stays above it. Menu items and screens call into the AtorRede given
 * by setControladora, and AtorRede drives this window back through its score, move and role-swap
 * methods. setaRespondendo must run before a drawing move reaches mostrarJogada, because that move
 * is drawn on the Respondendo it created.
 */
package br.ufsc.ine.ine5608.drawguess.gui;

import br.ufsc.ine.ine5608.drawguess.engine.Carta;
import br.ufsc.ine.ine5608.drawguess.engine.rede.AtorRede;
import br.ufsc.ine.ine5608.drawguess.engine.rede.JogadaDrawGuess;
import br.ufsc.ine.ine5608.drawguess.utils.GUIUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Main window: the scoreboard above the current screen, drawing or answering, and the player's
 * commands in the menu. It is built inside AtorRede's constructor, so it gets the actor through
 * setControladora rather than AtorRede.getInstance().
 */
public class GuiPrincipal extends JFrame {

	private static final long serialVersionUID = -3204671581742969845L;

	/**
	 * Built on the first getInstance and kept for the life of the process, so every caller, tests
	 * included, sees the same window.
	 */
	private static GuiPrincipal instance = null;

	/**
	 * Every menu action and mostrarJogada call through this, so it must be set before the window
	 * is used or a move arrives.
	 */
	private AtorRede controladora;
	private Placar placar;
	/**
	 * The panel now in the layout; mostrarTela needs this exact reference to replace it.
	 */
	private JPanel tela;
	/**
	 * The last answer screen made by setaRespondendo; it stays null until the first answering
	 * turn.
	 */
	private Respondendo respondendo;
	private GroupLayout layout;

	private GuiPrincipal() {
		initComponents();
	}

	public static GuiPrincipal getInstance() {
		if (instance == null) {
			instance = new GuiPrincipal();
		}
		return instance;
	}

	private void initComponents() {
		setTitle("DrawGuess");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		placar = new Placar();
		tela = new JPanel();

		JMenu menuJogo = new JMenu("Jogo");
		JMenuItem conectar = new JMenuItem("Conectar");
		conectar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String nome = JOptionPane.showInputDialog(GuiPrincipal.this, "Nome do jogador:");
				// A cancelled input dialog returns null, and then no player is created.
				if (nome != null) {
					controladora.criarJogador(nome);
				}
			}
		});
		JMenuItem iniciar = new JMenuItem("Iniciar partida");
		iniciar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				controladora.iniciarPartidaRede(GuiPrincipal.this);
			}
		});
		JMenuItem desconectar = new JMenuItem("Desconectar");
		desconectar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				controladora.desconectar();
			}
		});
		menuJogo.add(conectar);
		menuJogo.add(iniciar);
		menuJogo.add(desconectar);
		JMenuBar barra = new JMenuBar();
		barra.add(menuJogo);
		setJMenuBar(barra);

		layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Both rows stretch across the width. Vertically the scoreboard keeps its preferred height
		// and the screen takes the rest.
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(placar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(tela, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addComponent(placar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(tela, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	public void setControladora(AtorRede controladora) {
		this.controladora = controladora;
	}

	public void mostrarJanela() {
		// The look and feel is set only when the window is shown, so updateComponentTreeUI
		// reapplies it to the components the constructor already built.
		GUIUtils.ajustaAparencia();
		SwingUtilities.updateComponentTreeUI(this);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	private void mostrarTela(JPanel nova) {
		// replace puts the new panel in the old one's spot in both layout groups. tela must then
		// point at the new panel, or the next replace would look for a component no longer there.
		// pack resizes the window to fit the new screen.
		layout.replace(tela, nova);
		tela = nova;
		pack();
	}

	public void setaJogando(Carta carta) {
		mostrarTela(new Jogando(carta));
	}

	public void setaRespondendo() {
		respondendo = new Respondendo();
		mostrarTela(respondendo);
	}

	public void setNomeJogador(int jogador, String nome) {
		placar.setNomeJogador(jogador, nome);
	}

	public void atualizarPlacar(int score1, int score2) {
		placar.atualizaPlacar(score1, score2);
	}

	public void mostrarDialog(String mensagem) {
		JOptionPane.showMessageDialog(this, mensagem);
	}

	/**
	 * A result move ends the match; a drawing move goes to the answer screen, and its card name
	 * becomes the expected answer.
	 */
	public void mostrarJogada(JogadaDrawGuess jogada) {
		if (jogada.getResultado() != null) {
			mostrarDialog("Fim de jogo: " + jogada.getResultado());
		} else {
			// Draws on the Respondendo from the last setaRespondendo, which has to exist before a
			// drawing move comes in.
			respondendo.mostrarDesenho(jogada.getLinhas());
			controladora.setRespostaAtual(jogada.getResposta());
		}
	}

	/**
	 * The result goes to the opponent before the dialog, so both windows show it.
	 */
	public void mostraVencedor(String vencedor) {
		controladora.enviarJogada(vencedor);
		mostrarDialog("Fim de jogo: " + vencedor);
	}

	/**
	 * Called after AtorRede swapped the roles: the local player, first in its list, now draws the
	 * new card or answers.
	 */
	public void trocar(Carta carta) {
		if (controladora.getJogadores().get(0).isDesenhando()) {
			setaJogando(carta);
		} else {
			setaRespondendo();
		}
	}
}
