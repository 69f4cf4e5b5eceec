/*
 * Harness shared by the game's tests. Everything is static, so every test in the JVM uses the same
 * server, window and dialog log. abrir must run first: it starts the server, points the game at it
 * through a system property and starts the game on the Swing thread. After that, the helpers find
 * components in GuiPrincipal's window, press buttons and trace strokes on the Swing thread, and
 * esperar polls for effects that arrive later from the network.
 */
package br.ufsc.ine.ine5608.drawguess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import br.ufsc.ine.ine5608.drawguess.engine.Lista;
import br.ufsc.ine.ine5608.drawguess.engine.rede.AtorRede;
import br.ufsc.ine.ine5608.drawguess.engine.rede.JogadaDrawGuess;
import br.ufsc.ine.ine5608.drawguess.gui.GuiPrincipal;
import br.ufsc.ine.ine5608.drawguess.gui.Respondendo;
import br.ufsc.inf.leobr.cliente.Adversario;
import br.ufsc.inf.leobr.cliente.Servidor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * What a test of the game sets around it: the stand-in server in a process of its own, a player
 * who answers every dialog with yes and keeps its text, and the parts of the main window.
 */
public class Mesa {

	/**
	 * Text of every option-pane dialog the timer answered, in order. It is copy-on-write so that
	 * the timer on the Swing thread can add while a test thread reads or clears it.
	 */
	public static final List<String> mensagens = new CopyOnWriteArrayList<>();
	/**
	 * What the next file dialogs choose, in order. With none left, a dialog takes its default.
	 */
	public static final Queue<File> escolhas = new ConcurrentLinkedQueue<>();
	/**
	 * Set by abrir; the shutdown hook destroys it if no test has already done so.
	 */
	private static Process servidor;

	static {
		// Starts when the class first loads and then runs every 50 ms on the Swing thread for the
		// rest of the JVM. A modal dialog keeps Swing events flowing, so the timer still fires
		// while the dialog blocks the code that opened it.
		new Timer(50, e -> responderDialogos()).start();
	}

	/**
	 * Points the server name that the game's AtorRede uses at a new stand-in server, then starts
	 * the game as Principal does.
	 */
	public static void abrir(String nomeServidor) throws Exception {
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		// The server runs in a separate JVM on this JVM's class path, with Servidor as its main
		// class. Errors are merged into output, so the line read below is whatever the server
		// prints first.
		servidor = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				Servidor.class.getName(), "0").redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(servidor::destroy));
		// Blocks until the server prints its first line. All non-digits are stripped, so the port
		// must be the only digits in that line: "porta 5123" becomes localhost:5123.
		String linha = new BufferedReader(new InputStreamReader(servidor.getInputStream())).readLine();
		System.setProperty(nomeServidor, "localhost:" + linha.replaceAll("\\D", ""));
		naTela(() -> AtorRede.getInstance().iniciar());
	}

	public static void fecharServidor() {
		servidor.destroy();
	}

	public static void naTela(Runnable acao) throws Exception {
		// invokeAndWait runs the action on the Swing thread and rethrows its failure wrapped, so
		// an assertion that fails inside still fails the test.
		SwingUtilities.invokeAndWait(acao);
	}

	/**
	 * Waits for the condition, then for the Swing task that made it true to end.
	 */
	public static void esperar(BooleanSupplier condicao) throws Exception {
		// Polls up to 100 times, 100 ms apart, about ten seconds in all, before failing with the
		// dialogs seen so far.
		for (int i = 0; i < 100 && !condicao.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		if (!condicao.getAsBoolean()) {
			fail("waited in vain; dialogs: " + mensagens);
		}
		naTela(() -> {
		});
	}

	public static void esperarMensagem(String trecho) throws Exception {
		esperar(() -> mensagens.stream().anyMatch(m -> m.contains(trecho)));
	}

	public static <T extends Component> T procurar(Class<T> tipo) {
		return procurar(GuiPrincipal.getInstance().getContentPane(), tipo);
	}

	public static JButton botao(String texto) {
		// Matches the button text exactly and returns null when no such button is in the window,
		// so a caller that clicks it then fails on the null.
		for (Component c : todos(GuiPrincipal.getInstance().getContentPane())) {
			if (c instanceof JButton && texto.equals(((JButton) c).getText())) {
				return (JButton) c;
			}
		}
		return null;
	}

	public static void iniciarPartida(Adversario bia, String nomeServidor) throws Exception {
		bia.proxy.conectar(nomeServidor, "Bia");
		biaComeca(bia);
	}

	/**
	 * Bia asks for the match before Ana does, so she draws first and Ana answers.
	 */
	public static void biaComeca(Adversario bia) throws Exception {
		bia.proxy.iniciarPartida(2);
		// The server reads each player on a thread of its own: Bia's request goes first.
		Thread.sleep(300);
		naTela(() -> AtorRede.getInstance().iniciarPartidaRede(GuiPrincipal.getInstance()));
		// The opponent is told its place in the match: 1 here, because it asked first.
		// PartidaTest's second match, asked in the other order, gives 2.
		assertEquals(1, (int) bia.proximo());
		esperar(() -> procurar(Respondendo.class) != null);
	}

	public static void responder(String resposta) throws Exception {
		naTela(() -> {
			// Takes the first text field in the window, which on the answer screen is the answer
			// field.
			procurar(JTextField.class).setText(resposta);
			botao("Responder").doClick();
		});
	}

	/**
	 * A drawing move of the opponent: one stroke of one segment, and the answer it expects.
	 */
	public static JogadaDrawGuess desenho(String resposta) {
		// The points (10,10) and (60,40) make one stroke, which PartidaTest counts as one list on
		// the board.
		Lista traco = new Lista();
		traco.adcPonto(new Point(10, 10));
		traco.adcPonto(new Point(60, 40));
		LinkedList<Lista> linhas = new LinkedList<>();
		linhas.add(traco);
		return new JogadaDrawGuess(linhas, resposta);
	}

	/**
	 * Presses the mouse at the first point, drags through the others and releases at the last.
	 */
	public static void tracar(Component quadro, int... xy) throws Exception {
		naTela(() -> {
			for (int i = 0; i < xy.length; i += 2) {
				// Each pair of values is one point: the first is a press, the last a release and
				// any in between drags. Four values give a press and a release, and six add one
				// drag, so xy needs an even count of at least four.
				int tipo = i == 0 ? MouseEvent.MOUSE_PRESSED
						: i == xy.length - 2 ? MouseEvent.MOUSE_RELEASED : MouseEvent.MOUSE_DRAGGED;
				// dispatchEvent hands the event straight to the component's listeners, so no real
				// mouse is involved.
				quadro.dispatchEvent(new MouseEvent(quadro, tipo, 0, MouseEvent.BUTTON1_DOWN_MASK,
						xy[i], xy[i + 1], 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	/**
	 * Searches depth first in getComponents order and returns the first match, or null.
	 */
	public static <T extends Component> T procurar(Container raiz, Class<T> tipo) {
		for (Component c : todos(raiz)) {
			if (tipo.isInstance(c)) {
				return tipo.cast(c);
			}
		}
		return null;
	}

	private static List<Component> todos(Container raiz) {
		List<Component> lista = new LinkedList<>();
		for (Component c : raiz.getComponents()) {
			lista.add(c);
			if (c instanceof Container) {
				// JComponent extends Container, so recursion reaches into every nested Swing
				// component.
				lista.addAll(todos((Container) c));
			}
		}
		return lista;
	}

	private static void responderDialogos() {
		for (Window janela : Window.getWindows()) {
			// Only dialogs on screen are answered; frames and hidden dialogs are skipped.
			if (!(janela instanceof JDialog) || !janela.isShowing()) {
				continue;
			}
			JOptionPane painel = procurar((JDialog) janela, JOptionPane.class);
			if (painel != null) {
				mensagens.add(String.valueOf(painel.getMessage()));
				// Setting the value closes the option pane's dialog with yes, which also serves as
				// OK for plain messages. The return leaves any other dialog for the next tick.
				painel.setValue(JOptionPane.YES_OPTION);
				return;
			}
			JFileChooser seletor = procurar((JDialog) janela, JFileChooser.class);
			// The client property marks a chooser that has already been handled, so one still open
			// on a later tick is neither approved again nor given a second queued file.
			if (seletor != null && seletor.getClientProperty(Mesa.class) == null) {
				seletor.putClientProperty(Mesa.class, true);
				File escolha = escolhas.poll();
				if (escolha != null) {
					seletor.setSelectedFile(escolha);
				}
				// approveSelection closes the chooser with whatever file it now has selected.
				SwingUtilities.invokeLater(seletor::approveSelection);
			}
		}
	}
}
