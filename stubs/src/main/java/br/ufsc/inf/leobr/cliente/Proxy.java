package br.ufsc.inf.leobr.cliente;

import br.ufsc.inf.leobr.cliente.exception.ArquivoMultiplayerException;
import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Stand-in for the NetGames client API, not the real library: talks to the stand-in Servidor over
 * a socket. The server's name is looked up as a system property that points it at this machine,
 * e.g. -Dnetgames.example=localhost:5123; without one the name is used as given, on
 * Servidor.PORTA_PADRAO. The listeners are called one message at a time on the Swing event thread.
 */
public class Proxy {

	private static Proxy instance;

	private final List<OuvidorProxy> ouvintes = new ArrayList<>();
	private Socket socket;
	private ObjectOutputStream saida;
	// The names of the match in progress, by position; null while not in a match.
	private volatile String[] nomes;

	Proxy() {
	}

	public static synchronized Proxy getInstance() {
		if (instance == null) {
			instance = new Proxy();
		}
		return instance;
	}

	public void addOuvinte(OuvidorProxy ouvinte) {
		ouvintes.add(ouvinte);
	}

	public synchronized void conectar(String servidor, String nome)
			throws JahConectadoException, NaoPossivelConectarException, ArquivoMultiplayerException {
		if (socket != null) {
			throw new JahConectadoException(servidor);
		}
		String endereco = System.getProperty(servidor, servidor);
		int porta = Servidor.PORTA_PADRAO;
		int separador = endereco.lastIndexOf(':');
		if (separador >= 0) {
			try {
				porta = Integer.parseInt(endereco.substring(separador + 1));
			} catch (NumberFormatException e) {
				throw new ArquivoMultiplayerException("porta inválida: " + servidor + "=" + endereco);
			}
			endereco = endereco.substring(0, separador);
		}
		try {
			Socket novo = new Socket(endereco, porta);
			saida = new ObjectOutputStream(novo.getOutputStream());
			socket = novo;
			enviar(Servidor.CONECTAR, nome);
		} catch (IOException e) {
			socket = null;
			throw new NaoPossivelConectarException(e.toString());
		}
		Socket lido = socket;
		Thread leitor = new Thread(() -> ouvir(lido), "Proxy");
		leitor.setDaemon(true);
		leitor.start();
	}

	public synchronized void iniciarPartida(Integer jogadores) throws NaoConectadoException {
		if (socket == null) {
			throw new NaoConectadoException("");
		}
		try {
			enviar(Servidor.INICIAR, jogadores);
		} catch (IOException e) {
			throw new NaoConectadoException(e.toString());
		}
	}

	public synchronized void enviaJogada(Jogada jogada) throws NaoJogandoException {
		if (nomes == null) {
			throw new NaoJogandoException("");
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream objetos = new ObjectOutputStream(bytes)) {
				objetos.writeObject(jogada);
			}
			enviar(Servidor.JOGADA, bytes.toByteArray());
		} catch (IOException e) {
			throw new NaoJogandoException(e.toString());
		}
	}

	public String obterNomeAdversario(Integer posicao) {
		return nomes[posicao - 1];
	}

	public synchronized void desconectar() throws NaoConectadoException {
		if (socket == null) {
			throw new NaoConectadoException("");
		}
		try {
			socket.close();
		} catch (IOException e) {
			// The link is gone either way.
		}
		socket = null;
		nomes = null;
	}

	private void enviar(Object... mensagem) throws IOException {
		saida.writeObject(mensagem);
		saida.flush();
	}

	private void ouvir(Socket lido) {
		try {
			ObjectInputStream entrada = new ObjectInputStream(lido.getInputStream());
			while (true) {
				Runnable aviso = ler((Object[]) entrada.readObject());
				try {
					SwingUtilities.invokeAndWait(aviso);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace();
				}
			}
		} catch (IOException | ClassNotFoundException | InterruptedException e) {
			synchronized (this) {
				// A link closed by desconectar is not a lost one.
				if (socket != lido) {
					return;
				}
				socket = null;
				nomes = null;
			}
			SwingUtilities.invokeLater(() -> ouvintes.forEach(OuvidorProxy::tratarConexaoPerdida));
		}
	}

	private Runnable ler(Object[] mensagem) throws IOException, ClassNotFoundException {
		switch ((String) mensagem[0]) {
		case Servidor.INICIAR:
			nomes = (String[]) mensagem[2];
			return () -> ouvintes.forEach(o -> o.iniciarNovaPartida((Integer) mensagem[1]));
		case Servidor.JOGADA:
			ObjectInputStream objetos = new ObjectInputStream(new ByteArrayInputStream((byte[]) mensagem[1]));
			Jogada jogada = (Jogada) objetos.readObject();
			return () -> ouvintes.forEach(o -> o.receberJogada(jogada));
		default:
			nomes = null;
			return () -> ouvintes.forEach(o -> o.finalizarPartidaComErro((String) mensagem[1]));
		}
	}
}
