package br.ufsc.ine.ine5608.drawguess;

import br.ufsc.ine.ine5608.drawguess.engine.rede.AtorRede;

public class Principal {

	public static void main(String[] args) {

		//Inicia o ator-rede.
		// Main only obtains the single shared network actor and starts it; nothing runs after
		// iniciar returns.
		AtorRede.getInstance().iniciar();

	}

}
