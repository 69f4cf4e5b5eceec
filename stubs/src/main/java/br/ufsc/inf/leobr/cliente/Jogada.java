package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

/**
 * Stand-in for the NetGames client API, not the real library: a move that Proxy sends whole, by
 * serialization, to the other players of the match.
 */
public interface Jogada extends Serializable {
}
