/*
 * Keeps one stroke as line segments joining each point to the one before it, so n points yield n-1
 * segments.
 */
package br.ufsc.ine.ine5608.drawguess.engine;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedList;

public class Lista implements Serializable {
	private static final long serialVersionUID = 2388766950886031204L;

	LinkedList<Line2D> linhas;

	Point pontoAtual;

	public Lista() {
		linhas = new LinkedList<Line2D>();
	}

	public void adcPonto(Point point) {

		if (pontoAtual != null) {
			// The first point only sets pontoAtual; points A, B, C give A-B and B-C.
			linhas.add(new Line2D.Float(pontoAtual, point));
		}

		pontoAtual = point;

	}

	// TODO Tem como melhorar o acesso
	Collection<? extends Line2D> getLinhas() {
		return linhas;
	}

}
