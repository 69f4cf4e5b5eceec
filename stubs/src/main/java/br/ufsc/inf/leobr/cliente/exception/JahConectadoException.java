package br.ufsc.inf.leobr.cliente.exception;

/**
 * Stand-in for the NetGames client API, not the real library: thrown by Proxy when the player is already connected.
 */
public class JahConectadoException extends Exception {

	private static final long serialVersionUID = 1L;

	public JahConectadoException(String mensagem) {
		super(mensagem);
	}
}
