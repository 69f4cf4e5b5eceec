/*
 * Plays one guessing round end to end against the server process that Mesa starts: the local
 * player answers through the window while the opponent plays through an Adversario's Proxy, and
 * each step waits for the Swing side before asserting. A wrong answer brings a retry message. A
 * right one on the second try sends both scores to the opponent. A second match begun through
 * Mesa.biaComeca starts again from zero points.
 */
package br.ufsc.ine.ine5608.drawguess;

import static br.ufsc.ine.ine5608.drawguess.Mesa.botao;
import static br.ufsc.ine.ine5608.drawguess.Mesa.esperar;
import static br.ufsc.ine.ine5608.drawguess.Mesa.mensagens;
import static br.ufsc.ine.ine5608.drawguess.Mesa.naTela;
import static br.ufsc.ine.ine5608.drawguess.Mesa.procurar;
import static br.ufsc.ine.ine5608.drawguess.Mesa.responder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.ufsc.ine.ine5608.drawguess.engine.rede.AtorRede;
import br.ufsc.ine.ine5608.drawguess.engine.rede.JogadaDrawGuess;
import br.ufsc.ine.ine5608.drawguess.gui.Jogando;
import br.ufsc.inf.leobr.cliente.Adversario;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A guess round through this module's AtorRede, which connects to the server it names.
 */
class RedeTest {

	@Test
	void erraUmaVezEAcertaNaSegunda() throws Exception {
		Mesa.abrir("servidor.example");
		AtorRede ator = AtorRede.getInstance();
		naTela(() -> ator.criarJogador("Ana"));
		Adversario bia = new Adversario();
		Mesa.iniciarPartida(bia, "servidor.example");
		// Drops the dialogs recorded while connecting and starting, so index 0 below is the reply
		// to the first answer.
		mensagens.clear();

		bia.proxy.enviaJogada(Mesa.desenho("porta"));
		esperar(() -> botao("Responder").isEnabled());
		responder("janela");
		assertTrue(mensagens.get(0).contains("errou, tente mais 1 vez"));
		responder("porta");

		assertTrue(mensagens.get(1).contains("acertou com 2 tentativas"));
		JogadaDrawGuess pontos = bia.proximo();
		// A hit on the second try leaves 3 and 3, while the first-try hit of the second match
		// below gives 5 and 3.
		assertEquals(List.of(3, 3), List.of(pontos.getScore1(), pontos.getScore2()));
		assertNotNull(procurar(Jogando.class));

		// Bia's turn is the last: after the result her points swap nothing.
		bia.proxy.enviaJogada(new JogadaDrawGuess("Bia"));
		bia.proxy.enviaJogada(new JogadaDrawGuess(6, 3));
		// The opponent sends its own score first and the window shows its own first, so the (6, 3)
		// sent reads back as Score1: 3 Score2: 6.
		esperar(() -> mensagens.contains("Score1: 3 Score2: 6"));
		assertNotNull(procurar(Jogando.class));

		// A second match starts from zero.
		Mesa.biaComeca(bia);
		bia.proxy.enviaJogada(Mesa.desenho("barco"));
		esperar(() -> botao("Responder").isEnabled());
		responder("barco");
		pontos = bia.proximo();
		assertEquals(List.of(5, 3), List.of(pontos.getScore1(), pontos.getScore2()));
	}
}
