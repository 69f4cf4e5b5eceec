/*
 * Keeps the round count and checks whether two answers match, ignoring case.
 */
package br.ufsc.ine.ine5608.drawguess.admin;

import br.ufsc.ine.ine5608.drawguess.engine.rede.AtorRede;

public class Jogo {

	private int quantidadeRodadas;

	public Jogo(int quantidade){
		this.quantidadeRodadas = quantidade;
		}

	public int getQuantidadeRodadas() {
		return quantidadeRodadas;

	}
	public boolean calcula(String resposta1, String resposta2) {

		// An empty answer is reported through the network actor and counts as no match.
		if (resposta1.isEmpty() || resposta2.isEmpty()) {
			AtorRede.getInstance().retornaErro("Alguma das respostas está com erro");
			return false;
		}

		return resposta1.equalsIgnoreCase(resposta2);

	}


}
