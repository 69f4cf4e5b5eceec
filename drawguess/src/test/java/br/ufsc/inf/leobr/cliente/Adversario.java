/*
 * Second client for the tests. It listens on its own Proxy and queues the match order, each move
 * received and each error text, in the order they arrive, and proximo hands them back one at a
 * time. proximo waits up to ten seconds and fails the test when nothing comes. Its cast is
 * unchecked, so the type the caller expects must match what arrived.
 */
package br.ufsc.inf.leobr.cliente;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The other player of a test: a Proxy of its own that keeps, in order, what the server tells it.
 */
public class Adversario implements OuvidorProxy {

	public final Proxy proxy = new Proxy();
	private final BlockingQueue<Object> recebido = new LinkedBlockingQueue<>();

	public Adversario() {
		proxy.addOuvinte(this);
	}

	@SuppressWarnings("unchecked")
	public <T> T proximo() throws InterruptedException {
		Object objeto = recebido.poll(10, TimeUnit.SECONDS);
		assertNotNull(objeto, "nothing came from the server");
		return (T) objeto;
	}

	public void iniciarNovaPartida(Integer posicao) {
		recebido.add(posicao);
	}

	public void receberJogada(Jogada jogada) {
		recebido.add(jogada);
	}

	public void finalizarPartidaComErro(String message) {
		recebido.add(message);
	}

	/**
	 * This and the other notices below are never queued, so proximo never returns them.
	 */
	public void receberMensagem(String msg) {
	}

	public void tratarConexaoPerdida() {
	}

	public void tratarPartidaNaoIniciada(String message) {
	}
}
