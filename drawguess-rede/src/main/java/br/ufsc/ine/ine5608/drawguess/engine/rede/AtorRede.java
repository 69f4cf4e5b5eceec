/*
 * Runs one two-player drawing-and-guessing match over the leobr Proxy. A single shared instance
 * registers itself as the Proxy's listener, turns Proxy callbacks into GuiPrincipal updates, and
 * wraps outgoing moves in JogadaDrawGuess. Calls must come in order: criarJogador adds the local
 * player and connects, iniciarPartidaRede asks for a two-player match, and iniciarNovaPartida then
 * rebuilds the player list with the local player at index 0 and the opponent at index 1. The
 * guesser's answers go through finalizar, which scores, swaps roles or declares the winner, then
 * sends the scores, and the peer applies them in receberJogada.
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
    /**
     * After iniciarNovaPartida, index 0 holds the local player and index 1 the opponent; scoring,
     * swapping and the score move all rely on that order.
     */
    public List<Jogador> jogadores = new ArrayList<Jogador>();
    /**
     * Answers tried in the current round; finalizar resets it to 0 after a hit or the second try.
     */
    private int count;
    private Jogo jogo;
    /**
     * Role swaps done in this match; both peers raise it once per round end, so the two sides stay
     * in step.
     */
    private int contaRodadas;
    private Armazenador armazenador;
    /**
     * Expected answer set by setRespostaAtual and compared in finalizar.
     */
    private String respostaAtual;

    private AtorRede() {
        super();
        proxy = Proxy.getInstance();
        // Registering here makes the Proxy deliver callbacks such as iniciarNovaPartida and
        // receberJogada to this object.
        proxy.addOuvinte(this);
        count = 0;
        jogo = new Jogo(1);
        contaRodadas = 0;
        armazenador = new Armazenador();
        gp = GuiPrincipal.getInstance();
    }

    public static AtorRede getInstance() {
        if (instance == null) {
            instance = new AtorRede();
        }
        return instance;
    }

    public void conectar(String nome, String servidor) {
        try {
            proxy.conectar(servidor, nome);
        } catch (JahConectadoException ex) {
            GUIUtils.aviso("Usu\u00c3\u00a1rio ja conectado: " + ex.getMessage());
        } catch (NaoPossivelConectarException ex) {
            GUIUtils.aviso("Ocorreu um Erro: " + ex.getMessage());
        } catch (ArquivoMultiplayerException ex) {
            GUIUtils.aviso("Ocorreu um Erro: " + ex.getMessage());
        }

    }

    public void iniciarPartidaRede(GuiPrincipal gp) {
        try {
            // Requests a match of two players; gp is replaced only if the request did not throw.
            proxy.iniciarPartida(2);
            this.gp = gp;

        } catch (NaoConectadoException ex) {
            GUIUtils.aviso("Impossivel iniciar partida, usu\u00c3\u00a1rio n\u00c3\u00a3o conectado " + ex.getMessage());
        }
    }

    public void enviarJogada(Jogada jogada) {
        try {

            proxy.enviaJogada(jogada);
        } catch (NaoJogandoException ex) {
            GUIUtils.aviso("Ainda n\u00c3\u00a3o jogando " + ex.getMessage());
        }
    }

    @Override
    public void iniciarNovaPartida(Integer posicao) {
        // A new match starts from zero: only the local player stays, without points or role.
        jogadores = new ArrayList<Jogador>(List.of(new Jogador(jogadores.get(0).getNome())));
        contaRodadas = 0;
        count = 0;
        gp.atualizarPlacar(0, 0);
        // The Proxy numbers players 1 and 2: position 1 reads player 2's name as the opponent, any
        // other position reads player 1's.
        if (posicao == 1) {
            setaNome(proxy.obterNomeAdversario(2));
        } else {
            setaNome(proxy.obterNomeAdversario(1));
        }
        iniciaJogador(posicao);
    }

    private void setaNome(String nomeAdversario) {
        jogadores.add(new Jogador(nomeAdversario));
    }

    private void iniciaJogador(Integer posicao) {
        try {
            // Position 1 draws first with a fresh card; any other position starts by answering.
            if (posicao == 1) {
                gp.setaJogando(armazenador.gerarCarta());
            } else {
                gp.setaRespondendo();
            }
            // Names are passed by list index, so the GUI shows the local player in slot 0.
            for (int i = 0; i < jogadores.size(); i++) {
                gp.setNomeJogador(i, jogadores.get(i).getNome());
            }
        } catch (Exception e) {
            GUIUtils.aviso("Jogo n\u00e3o iniciado, h\u00e1 erro na conex\u00e3o");
        }
    }

    /**
     * @return the jogadores
     */
    public List<Jogador> getJogadores() {
        return jogadores;
    }

    /**
     * @param jogadores the jogadores to set
     */
    public void setJogadores(List<Jogador> jogadores) {
        this.jogadores = jogadores;
    }

    public void desconectar() {
        try {
            proxy.desconectar();
        } catch (NaoConectadoException ex) {
            GUIUtils.aviso("Usu\u00e1rio n\u00e3o  conectado " + ex.getMessage());
        }
    }

    @Override
    public void finalizarPartidaComErro(String message) {
        GUIUtils.aviso("Finalizada com erro " + message);
    }

    @Override
    public void receberMensagem(String msg) {
        GUIUtils.aviso("Mensagem recebida " + msg);
    }

    public void receberJogada(JogadaDrawGuess jogada) {
        // The cast selects the overload taking Jogada; without it this call would resolve back to
        // this method and recurse.
        receberJogada((Jogada) jogada);
    }

    @Override
    public void tratarConexaoPerdida() {
        GUIUtils.aviso("Conexao perdida");
    }

    @Override
    public void tratarPartidaNaoIniciada(String message) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void iniciar() {
        gp.setControladora(this);
        gp.mostrarJanela();
    }

    /**
     * Must run before iniciarNovaPartida, which reads this player's name from index 0.
     */
    public void criarJogador(String nome) {
        Jogador jogador = new Jogador(nome);
        jogadores.add(jogador);
        conectar(jogador.getNome(), "servidor.example");
    }

    public void finalizar(String resposta) {

        count++;
        boolean bateu = jogo.calcula(respostaAtual, resposta);

        // Each round allows two tries: a hit ends it on either try, a miss ends it on the second.
        // Example: a miss then a hit gives count 2 and bateu true, so encerrarJogada gets 2.
        if (count == 2 || bateu) {
            encerrarJogada(bateu, count);
            count = 0;
        } else {
            gp.mostrarDialog("Voc\u00c3\u00aa errou, tente mais 1 vez!");
        }
    }

    private void encerrarJogada(boolean acertou, int count) {

        try {
            if (acertou) {
                calcularPontuacao(count);
                gp.mostrarDialog("Parab\u00c3\u00a9ns, voc\u00c3\u00aa acertou com " + count + " tentativas");
                gp.atualizarPlacar(jogadores.get(0).getPontos(), jogadores.get(1).getPontos());
            } else {
                gp.mostrarDialog("Que Pena,Voc\u00c3\u00aa Errou...");
            }
            // Built before any role swap, carrying local points first and opponent points second;
            // the receiver reads them in swapped order.
            JogadaDrawGuess jogada = new JogadaDrawGuess(jogadores.get(0).getPontos(), jogadores.get(1).getPontos());

            // Example: if getQuantidadeRodadas returned 1, the first round end swaps roles and
            // raises contaRodadas to 1, and the second shows the winner, so N swaps give N+1
            // rounds.
            if (contaRodadas < jogo.getQuantidadeRodadas()) {
                trocar();
                contaRodadas++;
            } else {
                // Equal points show a tie and mark neither player as winner.
                if (jogadores.get(0).getPontos() > jogadores.get(1).getPontos()) {
                    gp.mostraVencedor(jogadores.get(0).getNome());
                    jogadores.get(0).setVencedor(true);
                } else {
                    if (jogadores.get(0).getPontos() < jogadores.get(1).getPontos()) {
                        gp.mostraVencedor(jogadores.get(1).getNome());
                        jogadores.get(1).setVencedor(true);
                    } else {
                        gp.mostraVencedor("EMPATOU");

                    }
                }
            }
            // Sent in both branches, so the peer updates its scores even after the winner is
            // shown.
            enviarJogada(jogada);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void calcularPontuacao(int count) {

        // A first-try hit gives the local player, who answered, 5 and the opponent 3; a second-try
        // hit gives both 3. Example: from 0 to 0, a first-try hit makes it 5 to 3.
        if (count == 1) {
            jogadores.get(0).pontuar(5);
            jogadores.get(1).pontuar(3);
        } else {
            jogadores.get(0).pontuar(3);
            jogadores.get(1).pontuar(3);
        }

    }

    @Override
    public void receberJogada(Jogada jogada) {
        // The cast throws ClassCastException for any other Jogada type.
        JogadaDrawGuess minhaJogada = (JogadaDrawGuess) jogada;

        if (minhaJogada.isEhPraPontuar()) {
            // score1 is the sender's own points, which here belong to the opponent, so both scores
            // are swapped into local order. Example: a move with score1 5 and score2 3 gives
            // player 0 three points and player 1 five.
            gp.atualizarPlacar(minhaJogada.getScore2(), minhaJogada.getScore1());
            jogadores.get(0).setPontos(minhaJogada.getScore2());
            jogadores.get(1).setPontos(minhaJogada.getScore1());
            // Counts the sender's round too, so the last score move, sent after the winner, swaps
            // nothing.
            if (contaRodadas < jogo.getQuantidadeRodadas()) {
                trocar();
                contaRodadas++;
            }
        } else {
            // Any move without scores is handed to the GUI to display.
            gp.mostrarJogada(minhaJogada);
        }
    }

    private void trocar() {
        // Flips the drawing flag; if neither player was drawing, the local player becomes the
        // drawer.
        if (jogadores.get(0).isDesenhando()) {
            jogadores.get(0).setDesenhando(false);
            jogadores.get(1).setDesenhando(true);
        } else {
            jogadores.get(0).setDesenhando(true);
            jogadores.get(1).setDesenhando(false);
        }
        // Each swap takes a new card from the Armazenador for the next round.
        gp.trocar(armazenador.gerarCarta());
    }

    public void enviarJogadaAtual(LinkedList<Lista> linhas, String resposta) {
        enviarJogada(new JogadaDrawGuess(linhas, resposta));
    }

    public void setRespostaAtual(String resposta) {
        this.respostaAtual = resposta;
    }

    public void retornaErro(String erro) {
        gp.mostrarDialog(erro);
    }

    public void enviarJogada(String resultado) {
        enviarJogada(new JogadaDrawGuess(resultado));
    }

    public void removeCarta(Carta carta) {
        // Removes the card from the collection returned by getCartas.
        armazenador.getCartas().remove(carta);
    }
}
