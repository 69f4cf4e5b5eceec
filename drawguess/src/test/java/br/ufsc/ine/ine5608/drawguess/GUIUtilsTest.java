/*
 * Checks GUIUtils' dialogs, file-name handling and image loading. Mesa's timer answers every
 * dialog with yes, takes chooser files from escolhas and records each dialog text in mensagens.
 * Both lists are emptied before each test, so counts and orders start from nothing.
 */
package br.ufsc.ine.ine5608.drawguess;

import static br.ufsc.ine.ine5608.drawguess.Mesa.escolhas;
import static br.ufsc.ine.ine5608.drawguess.Mesa.mensagens;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.ufsc.ine.ine5608.drawguess.utils.GUIUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GUIUtilsTest {

	@TempDir
	Path pasta;

	@BeforeEach
	void limparMensagens() {
		mensagens.clear();
		escolhas.clear();
	}

	@Test
	void dialogosDeMensagemEConfirmacao() {
		GUIUtils.aviso("Olá");
		assertTrue(GUIUtils.confirmacao("Continuar?"));
		assertEquals(JOptionPane.YES_OPTION, GUIUtils.confirmacaocancel("Salvar?"));
		// The calls run one after another, so the texts arrive in call order.
		assertEquals(List.of("Olá", "Continuar?", "Salvar?"), mensagens);
	}

	@Test
	void salvarComoLimpaONomeEPerguntaAntesDeSobrescrever() throws Exception {
		// Only letters and digits in the folder's name, which the cleaning would change too.
		Path existente = Files.createFile(Files.createTempDirectory("dialogos").resolve("a_b.png"));
		try {
			// The '?' is cleaned to '_', so the typed a?b.png lands on the existing a_b.png and
			// brings up the overwrite question.
			String escolhido = GUIUtils.getNomeArquivo(existente.getParent() + "/a?b.png");
			// Typed without the extension, the name still points at the existing file.
			File semExtensao = new File(existente.toString().replace(".png", ""));
			// These are queued after the first call, so only the two calls below can take them.
			escolhas.addAll(List.of(semExtensao, semExtensao));

			assertEquals(existente.toString(), escolhido);
			assertEquals(existente.toString(), GUIUtils.getNomeArquivo(existente.getParent() + "/outro.png"));
			assertEquals(existente.toString(), GUIUtils.getNomeArquivoExcecao(existente.getParent() + "/outro.png"));
			// Three overwrite questions for three calls: the two getNomeArquivo calls ask with one
			// text, and getNomeArquivoExcecao asks with another.
			assertEquals(List.of("alrtArquivoJaExisteSobrescrever?", "alrtArquivoJaExisteSobrescrever?", "Sobrescrever?"),
					mensagens);
		} finally {
			Files.delete(existente);
			// The folder is deleted after the file, because a directory must be empty to delete.
			Files.delete(existente.getParent());
		}
	}

	@Test
	void imagemGrandeEhRecusadaAteVirUmaPequena() throws Exception {
		// 101 KiB of zeros is refused both times it is chosen and the 10-byte file is accepted;
		// the two refusals are the two recorded dialogs.
		File grande = Files.write(pasta.resolve("grande.png"), new byte[101 * 1024]).toFile();
		File pequena = Files.write(pasta.resolve("pequena.png"), new byte[10]).toFile();
		escolhas.addAll(List.of(grande, grande, pequena));

		assertEquals(pequena.getPath(), GUIUtils.getNomeImagemOpen("imagem.png"));
		assertEquals(2, mensagens.size());
	}

	@Test
	void salvaERemoveAImagem() {
		// The name has no extension. salvaImagem adds the format, as the check for quadro.jpg
		// shows, and removeJpg takes the same bare name.
		String nome = pasta.resolve("quadro").toString();

		assertTrue(GUIUtils.salvaImagem(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), nome, "jpg"));
		assertTrue(Files.exists(pasta.resolve("quadro.jpg")));
		GUIUtils.removeJpg(nome);
		assertFalse(Files.exists(pasta.resolve("quadro.jpg")));
	}

	@Test
	void carregaAsImagensDasCartas() {
		assertNotNull(GUIUtils.novaImagemMesmo("barco.png"));
		assertNotNull(GUIUtils.novaImagem("baleia.png"));
		assertNotNull(GUIUtils.novoIcone("porta.png"));
	}

	@Test
	void relatorioQueNaoExisteAvisa() {
		// A report that cannot be found yields null and one warning dialog rather than an
		// exception.
		assertNull(GUIUtils.getRelatorio("nao-existe.jasper"));
		assertEquals(1, mensagens.size());
	}
}
