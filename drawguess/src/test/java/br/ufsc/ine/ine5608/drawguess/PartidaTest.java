/*
 * Plays one session in a fixed order, and each test starts from the state the previous one left.
 * The window opens, a connection fails and then succeeds, a match starts, the local player
 * guesses, draws and sees the final score, a second match ends in two misses, and then both sides
 * disconnect and the server dies. The static fields keep the actor and the opponent across tests,
 * and mensagens is cleared before each test so it holds only that test's dialogs.
 */
package br.ufsc.ine.ine5608.drawguess;

import static br.ufsc.ine.ine5608.drawguess.Mesa.botao;
import static br.ufsc.ine.ine5608.drawguess.Mesa.desenho;
import static br.ufsc.ine.ine5608.drawguess.Mesa.esperar;
import static br.ufsc.ine.ine5608.drawguess.Mesa.esperarMensagem;
import static br.ufsc.ine.ine5608.drawguess.Mesa.mensagens;
import static br.ufsc.ine.ine5608.drawguess.Mesa.naTela;
import static br.ufsc.ine.ine5608.drawguess.Mesa.procurar;
import static br.ufsc.ine.ine5608.drawguess.Mesa.responder;
import static br.ufsc.ine.ine5608.drawguess.Mesa.tracar;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.ufsc.ine.ine5608.drawguess.engine.Desenho;
import br.ufsc.ine.ine5608.drawguess.engine.rede.AtorRede;
import br.ufsc.ine.ine5608.drawguess.engine.rede.JogadaDrawGuess;
import br.ufsc.ine.ine5608.drawguess.gui.GuiPrincipal;
import br.ufsc.ine.ine5608.drawguess.gui.Jogando;
import br.ufsc.ine.ine5608.drawguess.gui.Placar;
import br.ufsc.ine.ine5608.drawguess.gui.Quadro;
import br.ufsc.ine.ine5608.drawguess.gui.Respondendo;
import br.ufsc.inf.leobr.cliente.Adversario;

import java.awt.Component;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * One match, in the order a player plays it: Ana in this game's window, Bia through a Proxy of
 * her own, both on the stand-in server.
 */
@TestMethodOrder(OrderAnnotation.class)
class PartidaTest {

	static AtorRede ator;
	static Adversario bia;

	@BeforeAll
	static void abrir() throws Exception {
		// The server and the window are started once for the whole class.
		Mesa.abrir("netgames.example");
		ator = AtorRede.getInstance();
		bia = new Adversario();
	}

	@BeforeEach
	void limparMensagens() {
		mensagens.clear();
	}

	@Test
	@Order(1)
	void abreAJanelaComOPlacar() {
		assertTrue(GuiPrincipal.getInstance().isShowing());
		assertNotNull(procurar(Placar.class));
	}

	@Test
	@Order(2)
	void conectaOuDizPorQueNao() throws Exception {
		int portaFechada;
		// Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
		// so connecting to it fails.
		try (ServerSocket s = new ServerSocket(0)) {
			portaFechada = s.getLocalPort();
		}
		System.setProperty("fechado.example", "localhost:" + portaFechada);
		naTela(() -> ator.conectar("Ana", "fechado.example"));
		esperarMensagem("Ocorreu um Erro");

		// After the failed attempt the player is created, which connects it; a second conectar
		// then reports that it is already connected.
		naTela(() -> ator.criarJogador("Ana"));
		naTela(() -> ator.conectar("Ana", "netgames.example"));
		esperarMensagem("ja conectado");
	}

	@Test
	@Order(3)
	void iniciaAPartidaComOsDoisNomes() throws Exception {
		// The opponent connects and asks for the match first, so the local player answers first
		// and the button stays off until a drawing arrives.
		Mesa.iniciarPartida(bia, "netgames.example");

		assertEquals(List.of("Ana", "0", "Bia", "0"), textosDoPlacar());
		assertFalse(botao("Responder").isEnabled());
	}

	@Test
	@Order(4)
	void acertoNaPrimeiraValeCincoETres() throws Exception {
		bia.proxy.enviaJogada(desenho("barco"));
		esperar(() -> botao("Responder").isEnabled());
		// The one-segment stroke from Mesa.desenho arrives as one list on the answering board.
		assertEquals(1, procurar(Quadro.class).getDesenho().getListas().size());

		// Capitalised, unlike the card's "barco", and still counted as right.
		responder("Barco");

		assertTrue(mensagens.get(0).contains("acertou com 1 tentativas"));
		JogadaDrawGuess pontos = bia.proximo();
		// A first-try hit gives 5 to the guesser and 3 to the drawer. The sender puts its own
		// score first, and the scoreboard below shows the same numbers by name.
		assertEquals(List.of(5, 3), List.of(pontos.getScore1(), pontos.getScore2()));
		assertTrue(pontos.isEhPraPontuar());
		assertEquals(List.of("Ana", "5", "Bia", "3"), textosDoPlacar());
		// After scoring the roles swap, and the local player gets the drawing screen.
		assertNotNull(procurar(Jogando.class));
	}

	@Test
	@Order(5)
	void desenhaDesfazLimpaRedesenhaEEnvia() throws Exception {
		naTela(() -> botao("Terminei!!").doClick());
		esperarMensagem("Você deve realizar um desenho");

		Quadro quadro = procurar(Quadro.class);
		Desenho desenho = quadro.getDesenho();
		// Three points make one stroke of two segments and two points make one of one segment, so
		// the board holds two lists and three lines.
		tracar(quadro, 10, 10, 40, 30, 80, 20);
		tracar(quadro, 100, 100, 150, 120);
		assertEquals(2, desenho.getListas().size());
		assertEquals(3, desenho.getLinhas().size());
		// Desfazer drops the last stroke, Limpar empties the board and Redesenhar brings back the
		// one stroke left before Limpar, as the counts show.
		clicar("Desfazer");
		assertEquals(1, desenho.getListas().size());
		clicar("Limpar");
		assertTrue(desenho.getListas().isEmpty());
		clicar("Redesenhar");
		assertEquals(1, desenho.getListas().size());

		clicar("Terminei!!");
		JogadaDrawGuess enviada = bia.proximo();
		// The answer that travels with the drawing is the name of the card on the drawing screen.
		assertEquals(procurar(Jogando.class).getGuiCarta1().getCartaNome(), enviada.getResposta());
		assertEquals(1, enviada.getLinhas().size());
		// Once sent, the button is off and new strokes are ignored, so the board keeps its single
		// stroke.
		assertFalse(botao("Terminei!!").isEnabled());
		tracar(quadro, 5, 5, 50, 50);
		assertEquals(1, quadro.getDesenho().getListas().size());
	}

	@Test
	@Order(6)
	void aUltimaPontuacaoNaoTrocaOsPapeis() throws Exception {
		// Bia guessed Ana's drawing on her second try, on the last turn: the result, then the
		// points with her own first.
		bia.proxy.enviaJogada(new JogadaDrawGuess("Ana"));
		// The window shows its own score first, so the (6, 8) sent comes back as Score1: 8 Score2:
		// 6.
		bia.proxy.enviaJogada(new JogadaDrawGuess(6, 8));
		esperarMensagem("Score1: 8 Score2: 6");

		assertTrue(mensagens.contains("Fim de jogo: Ana"));
		assertEquals(List.of("Ana", "8", "Bia", "6"), textosDoPlacar());
		assertNotNull(procurar(Jogando.class));
	}

	@Test
	@Order(7)
	void segundaPartidaComecaDoZeroEDoisErrosAEncerram() throws Exception {
		Jogando anterior = procurar(Jogando.class);
		// This time the local player asks first, so the opponent is told it is second.
		naTela(() -> ator.iniciarPartidaRede(GuiPrincipal.getInstance()));
		Thread.sleep(300);
		bia.proxy.iniciarPartida(2);
		assertEquals(2, (int) bia.proximo());
		// A new Jogando instance shows that the match restarted with the drawing screen rebuilt.
		esperar(() -> procurar(Jogando.class) != anterior);
		assertEquals(List.of("Ana", "0", "Bia", "0"), textosDoPlacar());

		// The opponent reports its first-try hit on the local drawing: 5 for itself and 3 for the
		// local player, after which the roles swap.
		bia.proxy.enviaJogada(new JogadaDrawGuess(5, 3));
		esperar(() -> procurar(Respondendo.class) != null);
		bia.proxy.enviaJogada(desenho("porta"));
		esperar(() -> botao("Responder").isEnabled());
		// An empty answer brings the error dialog.
		responder("");
		assertTrue(mensagens.contains("Alguma das respostas está com erro"));
		responder("copo");
		esperarMensagem("Fim de jogo: Bia");
		assertTrue(mensagens.stream().anyMatch(m -> m.contains("Que Pena")));

		// Ending sends the result and then the scores, with the local 3 first: the missed guess
		// added nothing to either side.
		JogadaDrawGuess resultado = bia.proximo();
		assertEquals("Bia", resultado.getResultado());
		JogadaDrawGuess pontos = bia.proximo();
		assertEquals(List.of(3, 5), List.of(pontos.getScore1(), pontos.getScore2()));
	}

	@Test
	@Order(8)
	void desconectaEOutroLadoFicaSabendo() throws Exception {
		// The opponent leaving ends the match locally with an error dialog that names it.
		bia.proxy.desconectar();
		esperarMensagem("Finalizada com erro Bia saiu da partida");

		naTela(() -> ator.desconectar());
		// A second disconnect while already disconnected only reports that the player is not
		// connected.
		naTela(() -> ator.desconectar());
		esperarMensagem("não  conectado");
		naTela(() -> ator.iniciarPartidaRede(GuiPrincipal.getInstance()));
		esperarMensagem("Impossivel iniciar partida");

		naTela(() -> ator.criarJogador("Ana"));
		// The player reconnects, and killing the server process then makes the client report the
		// lost connection.
		Mesa.fecharServidor();
		esperarMensagem("Conexao perdida");
	}

	private static void clicar(String botao) throws Exception {
		naTela(() -> botao(botao).doClick());
	}

	/**
	 * The scoreboard's labels as they read, row by row.
	 */
	private static List<String> textosDoPlacar() {
		List<Component> rotulos = new ArrayList<>(List.of(procurar(Placar.class).getComponents()));
		// Rows are 20-pixel bands of y, ordered left to right by x within a band, so labels a few
		// pixels apart in height still share a row.
		rotulos.sort(Comparator.comparingInt((Component c) -> c.getY() / 20).thenComparingInt(Component::getX));
		List<String> textos = new ArrayList<>();
		for (Component c : rotulos) {
			// Every child of Placar is cast to JLabel, so any other kind of child would throw
			// here.
			textos.add(((JLabel) c).getText());
		}
		return textos;
	}
}
