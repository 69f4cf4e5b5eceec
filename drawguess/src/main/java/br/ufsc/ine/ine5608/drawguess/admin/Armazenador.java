/*
 * Builds a fixed deck of five cards from a word, a short text and an image file name each, and
 * hands out one at random.
 */
package br.ufsc.ine.ine5608.drawguess.admin;

import br.ufsc.ine.ine5608.drawguess.engine.Carta;
import br.ufsc.ine.ine5608.drawguess.utils.GUIUtils;

import java.util.ArrayList;
import java.util.List;

public class Armazenador {

	List<Carta> cartas = new ArrayList<Carta>();

	public Armazenador() {
		// pegar as cartas e add
		cartas.add(new Carta("barco", "Barco é um meio de locomoção maritimo", GUIUtils.novaImagemMesmo("barco.png")));
		cartas.add(new Carta("baleia", "Baleia é um mamifero  ", GUIUtils.novaImagemMesmo("baleia.png")));
		cartas.add(new Carta("xicara", "Xicara ", GUIUtils.novaImagemMesmo("xicara.png")));
		cartas.add(new Carta("porta", "Porta ", GUIUtils.novaImagemMesmo("porta.png")));
		cartas.add(new Carta("garrafa", "Garrafa ", GUIUtils.novaImagemMesmo("garrafa.png")));
	}

	public List<Carta> getCartas() {
		return cartas;

	}

	public void setCartas(List<Carta> cartas) {
		this.cartas = cartas;
	}

	public Carta gerarCarta() {

		// Math.random() is below 1, so the index runs from 0 to size-1; with five cards, 0.99 * 5
		// = 4.95 truncates to 4.
		return cartas.get((int) (Math.random() * cartas.size()));
	}

}
