package br.ufsc.inf.leobr.cliente.exception;

/**
 * Stand-in for the NetGames client API, not the real library: thrown by Proxy when the player is not in a match.
 */
public class NaoJogandoException extends Exception {

	private static final long serialVersionUID = 1L;

	public NaoJogandoException(String mensagem) {
		super(mensagem);
	}
}
