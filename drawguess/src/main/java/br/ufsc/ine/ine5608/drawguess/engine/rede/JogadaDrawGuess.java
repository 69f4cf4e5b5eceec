/*
 * Carries one network move in one of three shapes, chosen by constructor: drawn lines with the
 * answer word, a pair of scores flagged by ehPraPontuar, or a result string. Receivers check
 * isEhPraPontuar to tell a score move from the others. Fields a constructor does not set keep Java
 * defaults: null, 0 or false.
 */
package br.ufsc.ine.ine5608.drawguess.engine.rede;

import br.ufsc.ine.ine5608.drawguess.engine.Lista;
import br.ufsc.inf.leobr.cliente.Jogada;

import java.util.LinkedList;

public class JogadaDrawGuess implements Jogada {
	
	private static final long serialVersionUID = 1562469541917427639L;
	private LinkedList<Lista> linhas;
	String resposta;
	
	public int getScore1() {
		return score1;
	}

	public void setScore1(int score1) {
		this.score1 = score1;
	}

	public int getScore2() {
		return score2;
	}

	public void setScore2(int score2) {
		this.score2 = score2;
	}

	public boolean isEhPraPontuar() {
		return ehPraPontuar;
	}

	public void setEhPraPontuar(boolean ehPraPontuar) {
		this.ehPraPontuar = ehPraPontuar;
	}

	int score1;
	int score2;
	boolean ehPraPontuar;
	String resultado;
	
	public JogadaDrawGuess(LinkedList<Lista> linhas, String resposta) {
		this.linhas = linhas;
		this.resposta = resposta;
	}
	/**
	 * score1 holds the sender's own points and score2 its opponent's; the receiver reads them
	 * swapped.
	 */
	public JogadaDrawGuess(int score1, int score2) {
		this.score1 = score1;
		this.score2 = score2;
		this.ehPraPontuar = true;
	}
	public JogadaDrawGuess(String resultado) {
		this.resultado = resultado;
	}
	
	public LinkedList<Lista> getLinhas() {
		return linhas;
	}
	public void setLinhas(LinkedList<Lista> linhas) {
		this.linhas = linhas;
	}

	public String getResposta() {
		return resposta;
	}

	public void setResposta(String resposta) {
		this.resposta = resposta;
	}

	public String getResultado() {
		return resultado;
	}

}
