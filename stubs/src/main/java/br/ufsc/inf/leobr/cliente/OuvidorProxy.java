package br.ufsc.inf.leobr.cliente;

/**
 * Stand-in for the NetGames client API, not the real library: the handlers that Proxy calls, on
 * the Swing event thread, when the server tells it something.
 */
public interface OuvidorProxy {

	void iniciarNovaPartida(Integer posicao);

	void receberJogada(Jogada jogada);

	void finalizarPartidaComErro(String message);

	void receberMensagem(String msg);

	void tratarConexaoPerdida();

	void tratarPartidaNaoIniciada(String message);
}
