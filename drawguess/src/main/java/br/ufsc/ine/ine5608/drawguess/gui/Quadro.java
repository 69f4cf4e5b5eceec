/*
 * Freehand drawing board that turns mouse gestures into strokes in a Desenho model and paints the
 * model's line segments in red on white. A press starts a new stroke list, drags add points to it,
 * and a release closes it. The model's drawing flag stays raised from press to release. Once the
 * package-visible enviou flag is set, all mouse input is ignored, but clear, undo and redraw still
 * run, and each of them repaints at once.
 */
package br.ufsc.ine.ine5608.drawguess.gui;

import br.ufsc.ine.ine5608.drawguess.engine.Desenho;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Line2D;
import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;

public class Quadro extends JPanel {

	private static final long serialVersionUID = -8348065900379839394L;

	boolean enviou;
	/**
	 * Package-visible so the screen holding this board can read the strokes and mark them sent
	 * directly; setDesenho replaces the whole model.
	 */
	Desenho desenho = new Desenho();

	public Quadro() {
		super();
		initComponents();
		enviou = false;
	}

	public Desenho getDesenho() {
		return desenho;
	}

	public void setDesenho(Desenho desenho) {
		this.desenho = desenho;
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		
		g.setColor(Color.red);
			
		// The int casts truncate the double coordinates toward zero, so 12.9 becomes 12. The model
		// is read again on every paint, so a Desenho passed to setDesenho appears on the next
		// repaint.
		Iterator<Line2D> it = desenho.getLinhas().iterator();
		while (it.hasNext()) {
			Line2D l = it.next();
			g.drawLine((int) l.getX1(), (int) l.getY1(), (int) l.getX2(),
					(int) l.getY2());
		}
	}

	private void initComponents() {

		setBackground(Color.white);
		addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent evt) {
				formMousePressed(evt);
			}

			public void mouseReleased(MouseEvent evt) {
				formMouseReleased(evt);
			}
		});
		addMouseMotionListener(new MouseMotionAdapter() {

			public void mouseDragged(MouseEvent evt) {
				formMouseDragged(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGap(0, 470, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGap(0, 360, Short.MAX_VALUE));
	}

	private void formMouseDragged(MouseEvent evt) {
		if (!enviou) {
			desenho.getListaAtual().adcPonto(evt.getPoint());

			// paintAll on the component's current Graphics redraws synchronously on every drag
			// event rather than queueing a repaint.
			paintAll(getGraphics());
		}
	}

	private void formMousePressed(MouseEvent evt) {
		if (!enviou) {
			desenho.novaLista(evt.getPoint());

			paintAll(getGraphics());

			// The flag is raised only after the new stroke has been created and painted, and it is
			// lowered again on release.
			desenho.setDesenhando(true);
		}
	}

	private void formMouseReleased(MouseEvent evt) {
		if (!enviou) {
			desenho.finalizaLista(evt.getPoint());

			paintAll(getGraphics());
			desenho.setDesenhando(false);
		}
	}

	/**
	 * Returns true in every case and, unlike the mouse handlers, runs whatever the value of
	 * enviou; desfazer and redesenhar below behave the same way.
	 */
	public boolean limpar() {
		desenho.limpar();
		paintAll(getGraphics());
		return true;
	}

	public boolean desfazer() {
		desenho.controlze();
		paintAll(getGraphics());
		return true;
	}

	public boolean redesenhar() {
		desenho.redesenhar();
		paintAll(getGraphics());
		return true;
	}
}
