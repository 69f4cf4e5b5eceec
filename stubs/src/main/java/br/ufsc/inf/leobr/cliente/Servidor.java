package br.ufsc.inf.leobr.cliente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the NetGames game server, not the real one: on loopback, it puts together the
 * players that ask for a match of the same size, in the order they asked (positions 1, 2, ...),
 * tells each its position and the names, relays every move to the others of the match, and tells
 * them when one leaves. Moves travel as bytes, so the server needs none of the game's classes.
 * Start: java br.ufsc.inf.leobr.cliente.Servidor [porta]
 */
public class Servidor {

	public static final int PORTA_PADRAO = 5123;

	static final String CONECTAR = "conectar";
	static final String INICIAR = "iniciar";
	static final String JOGADA = "jogada";
	static final String ERRO = "erro";

	private final Map<Integer, List<Conexao>> esperando = new HashMap<>();

	public static void main(String[] args) throws IOException {
		int porta = args.length > 0 ? Integer.parseInt(args[0]) : PORTA_PADRAO;
		try (ServerSocket servidor = new ServerSocket(porta, 50, InetAddress.getLoopbackAddress())) {
			System.out.println("Servidor na porta " + servidor.getLocalPort());
			Servidor atendente = new Servidor();
			while (true) {
				Conexao conexao = atendente.new Conexao(servidor.accept());
				new Thread(conexao::atender).start();
			}
		}
	}

	private synchronized void receber(Conexao de, Object[] mensagem) {
		switch ((String) mensagem[0]) {
		case CONECTAR:
			de.nome = (String) mensagem[1];
			break;
		case INICIAR:
			Integer tamanho = (Integer) mensagem[1];
			List<Conexao> fila = esperando.computeIfAbsent(tamanho, t -> new ArrayList<>());
			// A player who asks again while waiting keeps its place, and isn't paired with itself.
			if (!fila.contains(de)) {
				fila.add(de);
			}
			if (fila.size() == tamanho) {
				List<Conexao> partida = new ArrayList<>(fila);
				fila.clear();
				String[] nomes = partida.stream().map(c -> c.nome).toArray(String[]::new);
				for (int i = 0; i < partida.size(); i++) {
					partida.get(i).partida = partida;
					partida.get(i).enviar(INICIAR, i + 1, nomes);
				}
			}
			break;
		case JOGADA:
			if (de.partida != null) {
				for (Conexao outro : de.partida) {
					if (outro != de) {
						outro.enviar(JOGADA, mensagem[1]);
					}
				}
			}
			break;
		}
	}

	private synchronized void sair(Conexao de) {
		esperando.values().forEach(fila -> fila.remove(de));
		if (de.partida != null) {
			for (Conexao outro : de.partida) {
				if (outro != de) {
					outro.partida = null;
					outro.enviar(ERRO, de.nome + " saiu da partida");
				}
			}
		}
	}

	private class Conexao {

		private final Socket socket;
		private final ObjectOutputStream saida;
		private String nome;
		private List<Conexao> partida;

		Conexao(Socket socket) throws IOException {
			this.socket = socket;
			saida = new ObjectOutputStream(socket.getOutputStream());
			saida.flush();
		}

		void atender() {
			try (ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream())) {
				while (true) {
					receber(this, (Object[]) entrada.readObject());
				}
			} catch (IOException | ClassNotFoundException e) {
				sair(this);
			}
		}

		void enviar(Object... mensagem) {
			try {
				saida.writeObject(mensagem);
				saida.flush();
			} catch (IOException e) {
				// Its own thread sees the closed link and lets the others know.
			}
		}
	}
}
