/*
 * Holds one player's name, score and flags. pontuar adds to the score while setPontos overwrites
 * it, so a received scoreboard can replace the total. GuiPrincipal.trocar reads desenhando on the
 * first player of AtorRede's list to choose the screen.
 */
package br.ufsc.ine.ine5608.drawguess.engine;

/**
 * A player of the match: name, points, and whether it won or draws now.
 */
public class Jogador {

	private String nome;
	private int pontos;
	private boolean vencedor;
	private boolean desenhando;

	public Jogador(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}

	public int getPontos() {
		return pontos;
	}

	public void setPontos(int pontos) {
		this.pontos = pontos;
	}

	public void pontuar(int pontos) {
		this.pontos += pontos;
	}

	public void setVencedor(boolean vencedor) {
		this.vencedor = vencedor;
	}

	public boolean isDesenhando() {
		return desenhando;
	}

	public void setDesenhando(boolean desenhando) {
		this.desenhando = desenhando;
	}

}
