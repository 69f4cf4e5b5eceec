/*
 * Records a drawing as strokes: novaLista opens one at a point, finalizaLista closes it into
 * listas, and getLinhas flattens the finished strokes plus the open one into segments. limpar
 * saves a copy in backup before clearing, redesenhar restores it, and controlze drops the last
 * stroke.
 */
package br.ufsc.ine.ine5608.drawguess.engine;

import br.ufsc.ine.ine5608.drawguess.utils.GUIUtils;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class Desenho {

	
	
	LinkedList<Lista> backup;

	public LinkedList<Lista> getBackup() {
		return backup;
	}


	public void setBackup(LinkedList<Lista> backup) {
		this.backup = backup;
	}

	private boolean desenhando;

	private boolean enviado;

	

	public boolean isDesenhando() {
		return desenhando;
	}


	public void setDesenhando(boolean desenhando) {
		this.desenhando = desenhando;
	}
	
	public boolean isEnviado() {
		return enviado;
	}


	public void setEnviado(boolean enviado) {
		this.enviado = enviado;
	}


	Collection<? extends Point2D> pontosLinha;

	public Desenho() {
		super();
		backup= new LinkedList<Lista>();
		this.listas = new LinkedList<Lista>();
	}


	public void setListas(LinkedList<Lista> listas) {
		this.listas = listas;
	}
	
	/**
	 * Open stroke; null between finalizaLista and the next novaLista.
	 */
	Lista listaAtual = null;
	
	LinkedList<Lista> listas;


	public void novaLista(Point point) {

		// Only one stroke may be open; a second start just shows a warning and keeps the open
		// stroke.
		if (listaAtual == null) {
			listaAtual = new Lista();
			listaAtual.adcPonto(point);
		} else {
			GUIUtils.aviso("Tratar erro do usuario");
		}

	}

	public Lista getListaAtual() {
		return listaAtual;
	}


	public boolean controlze() {
		// Throws on an empty list, so undo needs at least one finished stroke.
		listas.removeLast();
		return true;
	}
	
	@SuppressWarnings("unchecked")
	public boolean limpar() {
		// The clone is shallow: it shares the Lista objects with listas.
		backup= (LinkedList<Lista>) listas.clone();
		listas.clear();
		return true;
	}

	public void finalizaLista(Point point) {
		// Needs a prior novaLista, since listaAtual is null otherwise.
		listaAtual.adcPonto(point);
		listas.add(listaAtual);
		listaAtual = null;
	}

	public LinkedList<Line2D> getLinhas() {
		LinkedList<Line2D> retorno = new LinkedList<Line2D>();
		Iterator<Lista> it = listas.iterator();
		while (it.hasNext())
			retorno.addAll(it.next().getLinhas());

		if (listaAtual != null) {
			retorno.addAll(listaAtual.getLinhas());
		}

		return retorno;
	}

	/**
	 * @return the listas
	 */
	public LinkedList<Lista> getListas() {
		return listas;
	}


	public void redesenhar() {
		// Uses the backup list itself, so later edits change backup too.
		listas= backup;
	}
}
