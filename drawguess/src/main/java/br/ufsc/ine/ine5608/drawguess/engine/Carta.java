/*
 * Holds a card's word, description and picture, all set in the constructor and only read
 * afterwards; GuiCarta shows them and reports the word as the expected answer.
 */
package br.ufsc.ine.ine5608.drawguess.engine;

import java.awt.Image;

/**
 * A card: the word to draw, its description and its picture.
 */
public class Carta {

	private String nome;
	private String descricao;
	private Image imagem;

	public Carta(String nome, String descricao, Image imagem) {
		this.nome = nome;
		this.descricao = descricao;
		this.imagem = imagem;
	}

	public String getNome() {
		return nome;
	}

	public String getDescricao() {
		return descricao;
	}

	public Image getImagem() {
		return imagem;
	}

}
