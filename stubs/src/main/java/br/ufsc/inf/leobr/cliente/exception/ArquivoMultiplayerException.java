package br.ufsc.inf.leobr.cliente.exception;

/**
 * Stand-in for the NetGames client API, not the real library: thrown by Proxy when the setting that points the server's name at an address is malformed.
 */
public class ArquivoMultiplayerException extends Exception {

	private static final long serialVersionUID = 1L;

	public ArquivoMultiplayerException(String mensagem) {
		super(mensagem);
	}
}
