package br.ufsc.ine.ine5608.drawguess.utils;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.io.FilenameUtils;

/**
 * Utilitários para janelas e afins
 */
public class GUIUtils {

    public static void ajustaAparencia() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            Logger.getLogger(GUIUtils.class.getName()).log(Level.WARNING, null, ex);
        }
    }

    public static Icon novoIcone(String caminho) {
        return Util.createImageIcon(caminho, "");
    }

    public static void aviso(String idMsg) {
        JOptionPane.showMessageDialog(null, idMsg);
    }

    public static boolean confirmacao(String msg) {
        // Only YES gives true. NO and closing the dialog both give false.
        if (JOptionPane.showConfirmDialog(null, msg, "Confirma" + "Ã§" + "Ã£o", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            return true;
        } else {
            return false;
        }
    }

    public static int confirmacaocancel(String msg) {
        // Returns the raw JOptionPane value: YES_OPTION, NO_OPTION, CANCEL_OPTION or CLOSED_OPTION
        // when the window is closed.
        return JOptionPane.showConfirmDialog(null, msg, "Confirma" + "Ã§" + "Ã£o", JOptionPane.YES_NO_CANCEL_OPTION);
    }

    public static Image novaImagem(String caminho) {
        return Util.createImage(caminho, "");
    }

    public static Image getImage() {
        // The path is null when the user cancels or closes the dialog.
        String path = getNomeImagemOpen("imagem.png");
        return Util.createImageFullPath(path, "DescriÃ§Ã£o");
    }

    public static void erro(String msg) {
        JOptionPane.showMessageDialog(null, msg);
    }

    public static Image novaImagemMesmo(String caminho) {
        // Resolved relative to this class's package on the classpath and read through its URL, so
        // it loads from a jar too. The resource must exist under "resources/". A read error yields
        // null.
        URL path = GUIUtils.class.getResource("resources/" + caminho);
        BufferedImage bi = null;
        try {
            bi = ImageIO.read(path);
        } catch (IOException e) {
            bi = null;
        }
        return bi;
    }

    public static InputStream getRelatorio(String jasper) {
        // Unlike novaImagemMesmo, this path is relative to the working directory, not the
        // classpath. The caller owns the returned stream and must close it. Null is returned after
        // a warning.
        String path = "resources/" + jasper;
        FileInputStream fis;
        try {
            fis = new FileInputStream(path);
        } catch (IOException ex) {
            GUIUtils.aviso("Relatorio nÃ£o encontrado");
            return null;
        }
        return fis;
    }

    /**
     * Cria um diÃ¡logo "salvar como" com o nome de arquivo padrÃ£o. Se jÃ¡
     * existir e for diferente do arquivo padrÃ£o, pergunta se quer
     * sobrescrever. Aceita qualquer nome. Ao aceitar, adiciona extensÃ£o se
     * nÃ£o existir e retorna. Ao cancelar, retorna null.
     *
     * @param arquivoPadrao arquivo padrÃ£o
     * @return arquivo escolhido ou null caso cancelado
     */
    public static String getNomeArquivoExcecao(final String arquivoPadrao) {
        //Remove caracteres nÃ£o permitidos
        StringBuilder nomeArquivo = new StringBuilder();
        // Keeps digits, letters, whitespace, '.', ':' and the first char of File.separator.
        // Anything else becomes '_'. Example on Unix: "a/b?.png" becomes "a/b_.png".
        for (char ch : arquivoPadrao.toCharArray()) {
            if (Character.isDigit(ch) || Character.isLetter(ch) || Character.isWhitespace(ch) || '.' == ch || File.separator.charAt(0) == ch || ':' == ch) {
                nomeArquivo.append(ch);
            } else {
                nomeArquivo.append("_");
            }
        }
        //Pega extensÃ£o do arquivo padrÃ£o
        final String arquivoSelecionado = nomeArquivo.toString();
        // Taken from the sanitized name. If the default has no extension this is "", and the
        // filter then lists only files without one.
        final String extensao = FilenameUtils.getExtension(arquivoSelecionado);
        JFileChooser jc = new JFileChooser() {
			private static final long serialVersionUID = -6998476243418313475L;

			@Override
            public void approveSelection() {
                File f = getSelectedFile();
                // The name is checked as it will be returned, with the extension added.
                if (FilenameUtils.getExtension(f.getAbsolutePath()).equals("")) {
                    f = new File(f.getAbsolutePath() + "." + extensao);
                }
                if (f.exists() && getDialogType() == JFileChooser.SAVE_DIALOG) {
                    int result = 0;
                    System.out.println(arquivoPadrao + " --- " + f.getAbsolutePath());
                    // Only the raw, unsanitized default is compared, so the prompt is skipped only
                    // when the chosen absolute path equals it exactly. Then result stays 0, which
                    // is YES_OPTION, and the overwrite is approved.
                    if (!arquivoPadrao.equals(f.getAbsolutePath())) {
                        result = JOptionPane.showConfirmDialog(this, "Sobrescrever?", "Arquivo jÃ¡ existe", JOptionPane.YES_NO_CANCEL_OPTION);
                    }
                    // NO and CLOSED return without approving, so the dialog stays open for another
                    // choice. CANCEL closes it, showSaveDialog then returns CANCEL_OPTION and the
                    // method returns null. YES falls through to approval.
                    switch (result) {
                        case JOptionPane.NO_OPTION:
                            return;
                        case JOptionPane.CLOSED_OPTION:
                            return;
                        case JOptionPane.CANCEL_OPTION:
                            cancelSelection();
                            return;
                    }
                }
                super.approveSelection();
            }
        };

        jc.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File file) {
                //Lista diretÃ³rios tambÃ©m
                if (file.isDirectory()) {
                    return true;
                }
                //Mostra somente extensÃ£o desejada
                String ext = FilenameUtils.getExtension(file.getAbsolutePath());
                // Case-insensitive, so "PNG" matches "png". Directories are accepted above so the
                // user can still navigate.
                return ext.toUpperCase().equals(extensao.toUpperCase());
            }

            @Override
            public String getDescription() {
                return "Arquivos *." + extensao;
            }
        });
        //TÃ­tulo
        jc.setDialogTitle("Salvar como...");
        //Apenas arquivos
        jc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        //Arquivo padrÃ£o
        jc.setSelectedFile(new File(arquivoSelecionado));
        // A null parent centers the dialog on the screen.
        int res = jc.showSaveDialog(null);
        if (res == JFileChooser.APPROVE_OPTION) {
            String arq = jc.getSelectedFile().getAbsolutePath();
            //Adiciona extensÃ£o se nÃ£o possuir
            if (FilenameUtils.getExtension(arq).equals("")) {
                arq = arq + "." + extensao;
            }
            return arq;
        } else {//Cancelou
            return null;
        }
    }

    /**
     * Cria um diÃ¡logo "salvar como" com o nome de arquivo padrÃ£o. Se jÃ¡
     * existir, pergunta se quer sobrescrever.
     * Aceita qualquer nome. Ao aceitar, adiciona extensÃ£o se nÃ£o existir e
     * retorna. Ao cancelar, retorna null.
     *
     * @param arquivoPadrao arquivo padrÃ£o
     * @return arquivo escolhido ou null caso cancelado
     */
    public static String getNomeArquivo(final String arquivoPadrao) {
        //Remove caracteres nÃ£o permitidos
        StringBuilder nomeArquivo = new StringBuilder();
        for (char ch : arquivoPadrao.toCharArray()) {
            if (Character.isDigit(ch) || Character.isLetter(ch) || Character.isWhitespace(ch) || '.' == ch || File.separator.charAt(0) == ch || ':' == ch) {
                nomeArquivo.append(ch);
            } else {
                nomeArquivo.append("_");
            }
        }
        //Pega extensÃ£o do arquivo padrÃ£o
        final String arquivoSelecionado = nomeArquivo.toString();
        final String extensao = FilenameUtils.getExtension(arquivoSelecionado);
        JFileChooser jc = new JFileChooser() {
			private static final long serialVersionUID = 5614343951231160233L;

			@Override
            public void approveSelection() {
                File f = getSelectedFile();
                // The name is checked as it will be returned, with the extension added.
                if (FilenameUtils.getExtension(f.getAbsolutePath()).equals("")) {
                    f = new File(f.getAbsolutePath() + "." + extensao);
                }
                if (f.exists() && getDialogType() == JFileChooser.SAVE_DIALOG) {
                    // Unlike getNomeArquivoExcecao, this always asks before reusing an existing
                    // file, even the default one.
                    int result = JOptionPane.showConfirmDialog(this, "alrtArquivoJaExisteSobrescrever?", "alrtArquivoJaExiste", JOptionPane.YES_NO_CANCEL_OPTION);
                    switch (result) {
                        case JOptionPane.NO_OPTION:
                            return;
                        case JOptionPane.CLOSED_OPTION:
                            return;
                        case JOptionPane.CANCEL_OPTION:
                            cancelSelection();
                            return;
                    }
                }
                super.approveSelection();
            }
        };

        jc.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File file) {
                //Lista diretÃ³rios tambÃ©m
                if (file.isDirectory()) {
                    return true;
                }
                //Mostra somente extensÃ£o desejada
                String ext = FilenameUtils.getExtension(file.getAbsolutePath());
                return ext.toUpperCase().equals(extensao.toUpperCase());
            }

            @Override
            public String getDescription() {
                return "Arquivos *." + extensao;
            }
        });
        //TÃ­tulo
        jc.setDialogTitle("Salvar como...");
        //Apenas arquivos
        jc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        //Arquivo padrÃ£o
        jc.setSelectedFile(new File(arquivoSelecionado));
        int res = jc.showSaveDialog(null);
        if (res == JFileChooser.APPROVE_OPTION) {
            String arq = jc.getSelectedFile().getAbsolutePath();
            //Adiciona extensÃ£o se nÃ£o possuir
            if (FilenameUtils.getExtension(arq).equals("")) {
                arq = arq + "." + extensao;
            }
            return arq;
        } else {//Cancelou
            return null;
        }
    }

    /**
     * The extension is used both as the file suffix and as the ImageIO format name, e.g. "png"
     * writes nome + ".png". True means no IOException was thrown.
     */
    public static boolean salvaImagem(BufferedImage bi, String nome, String extensao) {
        try {
            File file = new File(nome + "." + extensao);
            ImageIO.write(bi, extensao, file);
        } catch (IOException ex) {
            Logger.getLogger(GUIUtils.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        return true;
    }

    public static String getNomeArquivoOpen(final String arquivoPadrao) {
        //Remove caracteres nÃ£o permitidos
        StringBuilder nomeArquivo = new StringBuilder();
        for (char ch : arquivoPadrao.toCharArray()) {
            if (Character.isDigit(ch) || Character.isLetter(ch) || Character.isWhitespace(ch) || '.' == ch || File.separator.charAt(0) == ch || ':' == ch) {
                nomeArquivo.append(ch);
            } else {
                nomeArquivo.append("_");
            }
        }
        //Pega extensÃ£o do arquivo padrÃ£o
        final String arquivoSelecionado = nomeArquivo.toString();
        final String extensao = FilenameUtils.getExtension(arquivoSelecionado);
        JFileChooser jc = new JFileChooser();

        jc.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File file) {
                //Lista diretÃ³rios tambÃ©m
                if (file.isDirectory()) {
                    return true;
                }
                //Mostra somente extensÃ£o desejada
                String ext = FilenameUtils.getExtension(file.getAbsolutePath());
                return ext.toUpperCase().equals(extensao.toUpperCase());
            }

            @Override
            public String getDescription() {
                return "Arquivos *." + extensao;
            }
        });
        //TÃ­tulo
        jc.setDialogTitle("Abrir arquivo...");
        //Arquivos e pastas
        jc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        //Arquivo padrÃ£o
        jc.setSelectedFile(new File(arquivoSelecionado));
        int res = jc.showOpenDialog(null);
        if (res == JFileChooser.APPROVE_OPTION) {
            String arq = jc.getSelectedFile().getAbsolutePath();
            //Adiciona extensÃ£o se nÃ£o possuir
            if (FilenameUtils.getExtension(arq).equals("")) {
                arq = arq + "." + extensao;
            }
            return arq;
        } else {//Cancelou
            return null;
        }
    }

    public static String getNomeImagemOpen(final String arquivoPadrao) {
        //Remove caracteres nÃ£o permitidos
        StringBuilder nomeArquivo = new StringBuilder();
        for (char ch : arquivoPadrao.toCharArray()) {
            if (Character.isDigit(ch) || Character.isLetter(ch) || Character.isWhitespace(ch) || '.' == ch || File.separator.charAt(0) == ch || ':' == ch) {
                nomeArquivo.append(ch);
            } else {
                nomeArquivo.append("_");
            }
        }
        //Pega extensÃ£o do arquivo padrÃ£o
        final String arquivoSelecionado = nomeArquivo.toString();
        final String extensao = FilenameUtils.getExtension(arquivoSelecionado);
        JFileChooser jc = new JFileChooser();

        jc.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File file) {
                //Lista diretÃ³rios tambÃ©m
                if (file.isDirectory()) {
                    return true;
                }
                //Mostra somente extensÃ£o desejada
                String ext = FilenameUtils.getExtension(file.getAbsolutePath());
                return ext.toUpperCase().equals(extensao.toUpperCase());
            }

            @Override
            public String getDescription() {
                return "Arquivos *." + extensao;
            }
        });
        //TÃ­tulo
        jc.setDialogTitle("Abrir arquivo...");
        //Arquivos e pastas
        jc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        //Arquivo padrÃ£o
        jc.setSelectedFile(new File(arquivoSelecionado));
        int res = jc.showOpenDialog(null);
        if (res == JFileChooser.APPROVE_OPTION) {

            //Não aceitar imagens maiores que 100kb
            if (jc.getSelectedFile().length() > (100 * 1024)) {
                aviso("A imagem deve ter no mÃ¡ximo 100KB");
                // After the warning, this dialog opens again with "imagem.png" as default, until a
                // small enough image is chosen or the user cancels (null).
                return getNomeImagemOpen("imagem.png");
            }

            String arq = jc.getSelectedFile().getAbsolutePath();
            //Adiciona extensÃ£o se nÃ£o possuir
            if (FilenameUtils.getExtension(arq).equals("")) {
                arq = arq + "." + extensao;
            }
            return arq;
        } else {//Cancelou
            return null;
        }
    }

    public static String getDiretorio() {
        JFileChooser chooser = new JFileChooser();
        // Starts in the working directory. The all-files filter is removed so only folders can be
        // picked. Null on cancel.
        chooser.setCurrentDirectory(new java.io.File("."));
        chooser.setDialogTitle("Escolha a pasta");
        chooser.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);

        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile().getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * Remove o arquivo jpg correspondente ao caminho informado.
     *
     * @param path path com o nome da imagem a remover. O nome da imagem não
     * contém a extensão jpg
     */
    public static void removeJpg(String path) {
        // The caller passes the name without extension. A missing path or a directory is left
        // untouched, and a failed delete is not reported.
        File f = new File(path + ".jpg");
        if (f.exists() && f.isFile()) {
            f.delete();
        }
    }
}
