/*
 * Runs one networked two-player draw-and-guess match. A single shared instance registers as the
 * proxy's listener, connects, and starts the match. It then relays drawings, guesses and score
 * moves between the proxy and the main window. After a guess is judged, finalizar and
 * encerrarJogada score the turn, swap who draws while rounds remain, and send a score move. The
 * peer's receberJogada applies the mirrored scores and makes the same swap, so both sides keep
 * contaRodadas and the drawing role in step. Index 0 of jogadores is treated as the local player
 * and index 1 as the opponent.
 */
package br.ufsc.ine.ine5608.drawguess.engine.rede;

import br.ufsc.ine.ine5608.drawguess.admin.Armazenador;
import br.ufsc.ine.ine5608.drawguess.admin.Jogo;
import br.ufsc.ine.ine5608.drawguess.engine.Carta;
import br.ufsc.ine.ine5608.drawguess.engine.Jogador;
import br.ufsc.ine.ine5608.drawguess.engine.Lista;
import br.ufsc.ine.ine5608.drawguess.gui.GuiPrincipal;
import br.ufsc.ine.ine5608.drawguess.utils.GUIUtils;
import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.cliente.exception.ArquivoMultiplayerException;
import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AtorRede implements OuvidorProxy {

	private static final long serialVersionUID = -1713088853925134548L;

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static AtorRede instance = null;

	private Proxy proxy;
	private GuiPrincipal gp;

	public List<Jogador> jogadores = new ArrayList<>();

	/**
	 * Guesses made in the current round; it is 1 or 2 while judging and is reset to 0 once the
	 * round ends.
	 */
	private int count;
	private Jogo jogo;
	/**
	 * Role swaps made so far in this match, compared against jogo.getQuantidadeRodadas() to decide
	 * between swapping and declaring a winner.
	 */
	private int contaRodadas;
	private Armazenador armazenador;
	/**
	 * Word that finalizar compares the local guess against; setRespostaAtual must fill it first.
	 */
	private String respostaAtual;

	//Construtora
	private AtorRede() {

		//Registrando-se como ouvinte do proxy
		proxy = Proxy.getInstance();
		// Once registered, the proxy calls back into this object's receberJogada,
		// iniciarNovaPartida and related handlers.
		proxy.addOuvinte(this);
		//Para indicar quantas vezes foi tentado acertar o desenho nesta rodada.
		count = 0;
		jogo = new Jogo(1);
		contaRodadas = 0;
		armazenador = new Armazenador();
		gp = GuiPrincipal.getInstance();

	}

	public static AtorRede getInstance() {
		if (instance == null){
			instance = new AtorRede();
		}
		return instance;
	}

	//Conecta ao servidor com o nome informado
	public void conectar(String nome, String servidor) {
		try {
			proxy.conectar(servidor, nome);
		} catch ( JahConectadoException ex ) {
			GUIUtils.aviso("Usu\u00c3\u00a1rio ja conectado: " + ex.getMessage() );
		} catch ( NaoPossivelConectarException ex ) {
			GUIUtils.aviso("Ocorreu um Erro: " + ex.getMessage() );
		} catch (ArquivoMultiplayerException ex) {
			GUIUtils.aviso("Ocorreu um Erro: " + ex.getMessage() );
		}
	}
	//Inicia partida de rede
	public void iniciarPartidaRede(GuiPrincipal gp){
		try {
			proxy.iniciarPartida(2);
			// The window is replaced only when the start request did not throw.
			this.gp = gp;
		} catch (NaoConectadoException ex) {
			GUIUtils.aviso("Impossivel iniciar partida, usu\u00c3\u00a1rio n\u00c3\u00a3o conectado " + ex.getMessage() );
		}
	}	

	//Envia uma jogada pelo proxy
	public void enviarJogada(Jogada jogada) {
		try {
			proxy.enviaJogada(jogada);
		} catch (NaoJogandoException ex) {
			GUIUtils.aviso("Ainda n\u00c3\u00a3o jogando " + ex.getMessage() );
		}
	}

	//Registra o advers\u00e1rio e inicia o jogador conforme a posi\u00e7\u00e3o
	public void iniciarNovaPartida(Integer posicao){
		// A new match starts from zero: only the local player stays, without points or role.
		jogadores = new ArrayList<>(List.of(new Jogador(jogadores.get(0).getNome())));
		contaRodadas = 0;
		count = 0;
		gp.atualizarPlacar(0, 0);
		// The opponent holds the other position, so position 1 asks for position 2 and vice versa;
		// setaNome appends the opponent at index 1.
		if(posicao == 1) {
			setaNome(proxy.obterNomeAdversario(2));
		} else {
			setaNome(proxy.obterNomeAdversario(1));
		}
		iniciaJogador(posicao);
	}
	
	//Adiciona o advers\u00e1rio \u00e0 lista de jogadores
	private void setaNome(String nomeAdversario) {
		jogadores.add(new Jogador(nomeAdversario));
	}
	
	//Define se o jogador desenha ou responde e exibe os nomes dos jogadores
	private void iniciaJogador(Integer posicao) {

		try {
			// Position 1 draws first with a freshly generated card; any other position starts as
			// the one answering.
			if(posicao == 1){
				gp.setaJogando(armazenador.gerarCarta());
			}else{
				gp.setaRespondendo();
			}
			for(int i = 0; i < jogadores.size(); i++){
				gp.setNomeJogador(i, jogadores.get(i).getNome());
			}
		} catch (Exception e) {
			// Any failure here, such as a missing second player, only shows a warning.
			GUIUtils.aviso("Jogo n\u00e3o iniciado, h\u00e1 erro na conex\u00e3o");
		}
		
	}
	public List<Jogador> getJogadores() {
		return jogadores;
	}

	public void setJogadores(List<Jogador> jogadores) {
		this.jogadores = jogadores;
	}
	
	public void desconectar() {
		try {
			proxy.desconectar();
		} catch (NaoConectadoException ex) {
			GUIUtils.aviso("Usu\u00e1rio n\u00e3o  conectado " + ex.getMessage() );
		}
	}
	
	public void finalizarPartidaComErro(String message) {
		GUIUtils.aviso("Finalizada com erro "+message);
	}
	
	public void receberMensagem(String msg) {
		GUIUtils.aviso("Mensagem recebida "+msg);
	}
	
	public void receberJogada(JogadaDrawGuess jogada) {
		this.receberJogada((Jogada) jogada);
		
	}
	
	public void tratarConexaoPerdida() {
		GUIUtils.aviso("Conexao perdida");
	}

	public void tratarPartidaNaoIniciada(String message) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void iniciar() {
		gp.setControladora(this);
		gp.mostrarJanela();
	}

	public void criarJogador(String nome){

		Jogador jogador = new Jogador(nome);
		jogadores.add(jogador);
		// The local player is added before connecting, so it sits at index 0 when
		// iniciarNovaPartida rebuilds the list.
		this.conectar(jogador.getNome(),"netgames.example");

	}


	public void finalizar(String resposta){

		// Example: a wrong first guess gives count 1 and a retry dialog; the second guess reaches
		// encerrarJogada whether right or wrong, as does a right first guess.
		count++;
		boolean bateu = jogo.calcula(respostaAtual, resposta);

		if (!(count == 2) && bateu == false) {
			gp.mostrarDialog("Voc\u00c3\u00aa errou, tente mais 1 vez!");

		} else {

			encerrarJogada(bateu, count);
			count = 0;
		}
	}

	private void encerrarJogada(boolean acertou, int count) {
		try{
		if (acertou) {
			calcularPontuacao(count);

			gp.mostrarDialog("Parab\u00c3\u00a9ns, voc\u00c3\u00aa acertou com "+ count +" tentativas");

			gp.atualizarPlacar(jogadores.get(0).getPontos(),jogadores.get(1).getPontos());

		} else {
			gp.mostrarDialog("Que Pena,Voc\u00c3\u00aa Errou...");
		}
		
		// Built before any swap or winner check, with ehPraPontuar set, so the peer receives the
		// scores of this turn; it is sent even after a winner is shown.
		JogadaDrawGuess jogada = new JogadaDrawGuess( jogadores.get(0).getPontos(), jogadores.get(1).getPontos());

		// If getQuantidadeRodadas returns N, roles swap while contaRodadas is below N, and the
		// following finished turn ends the match.
		if (contaRodadas < jogo.getQuantidadeRodadas()) {
			
			trocar();
			contaRodadas++;

		} else {
			if (jogadores.get(0).getPontos()> jogadores.get(1).getPontos()) {
				gp.mostraVencedor(jogadores.get(0).getNome());
				jogadores.get(0).setVencedor(true);
			} else {
				if (jogadores.get(0).getPontos() < jogadores.get(1).getPontos()) {
					gp.mostraVencedor(jogadores.get(1).getNome());
					jogadores.get(1).setVencedor(true);
				} else {
					// Equal points show a tie, and neither player is flagged as winner.
					gp.mostraVencedor("EMPATOU");
				}
			}
		}
		enviarJogada(jogada);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A guess on the first try gives 5 points to index 0 and 3 to index 1; on the second try both
	 * get 3.
	 */
	private void calcularPontuacao(int count) {
		if (count == 1) {
			jogadores.get(0).pontuar(5);
			jogadores.get(1).pontuar(3);
		} else {
			jogadores.get(0).pontuar(3);
			jogadores.get(1).pontuar(3);
		}
	}

	public void receberJogada(Jogada jogada) {
		// Every received move is assumed to be a JogadaDrawGuess.
		JogadaDrawGuess minhaJogada = (JogadaDrawGuess) jogada;
		
		
		if( minhaJogada.isEhPraPontuar() ) {
			
			// The sender's score1 is its own points, which here belong to the opponent at index 1;
			// a received (5, 3) sets the local player to 3 and the opponent to 5.
			gp.atualizarPlacar(minhaJogada.getScore2(), minhaJogada.getScore1() );
			jogadores.get(0).setPontos(minhaJogada.getScore2());
			jogadores.get(1).setPontos(minhaJogada.getScore1());
			
			// Mirrors the sender's own role swap and round count, so both sides agree on who draws
			// and the last score move, sent after the winner, swaps nothing.
			if (contaRodadas < jogo.getQuantidadeRodadas()) {
				this.trocar();
				contaRodadas++;
			}
		} else {
			// Moves without the score flag, such as drawn lines with their answer or a result
			// string, go to the window to be shown.
			gp.mostrarJogada(minhaJogada);
		}
		
	}

	/**
	 * Flips the drawing flags; when index 0 is not drawing, including fresh players, it becomes
	 * the drawer. A new card is then passed to the window.
	 */
	private void trocar() {
		if (jogadores.get(0).isDesenhando() == true) {
			jogadores.get(0).setDesenhando(false);
			jogadores.get(1).setDesenhando(true);
		} else {
			jogadores.get(0).setDesenhando(true);
			jogadores.get(1).setDesenhando(false);
		}
		
		gp.trocar(armazenador.gerarCarta());
	}

	public void enviarJogadaAtual(LinkedList<Lista> linhas, String resposta) {
		this.enviarJogada(new JogadaDrawGuess(linhas,resposta));
		
	}

	public void setRespostaAtual(String resposta) {
		this.respostaAtual = resposta;
	}

	public void retornaErro(String erro) {
		gp.mostrarDialog(erro);
	}

	public void enviarJogada(String resultado) {
		this.enviarJogada(new JogadaDrawGuess(resultado));
		
	}

	public void removeCarta(Carta carta) {
		this.armazenador.getCartas().remove(carta);
	}


}
