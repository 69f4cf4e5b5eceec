package br.ufsc.inf.leobr.cliente.exception;

/**
 * Stand-in for the NetGames client API, not the real library: thrown by Proxy when the server can't be reached.
 */
public class NaoPossivelConectarException extends Exception {

	private static final long serialVersionUID = 1L;

	public NaoPossivelConectarException(String mensagem) {
		super(mensagem);
	}
}
