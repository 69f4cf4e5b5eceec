/*
 * Loads images and returns null instead of failing when nothing is found. createImage builds on
 * createImageIcon, which looks the name up next to this class, and createImageFullPath reads any
 * file path.
 */
package br.ufsc.ine.ine5608.drawguess.utils;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Image loaders for GUIUtils: from the classpath, in the "resources/" folder beside this class,
 * or from a file path.
 */
public class Util {

    public static ImageIcon createImageIcon(String caminho, String descricao) {
        URL url = Util.class.getResource("resources/" + caminho);
        // getResource gives null for a resource it cannot find, and that null is passed on instead
        // of an empty icon.
        if (url == null) {
            return null;
        }
        return new ImageIcon(url, descricao);
    }

    public static Image createImage(String caminho, String descricao) {
        ImageIcon icone = createImageIcon(caminho, descricao);
        return icone == null ? null : icone.getImage();
    }

    public static Image createImageFullPath(String caminho, String descricao) {
        // A cancelled file dialog gives no path.
        return caminho == null ? null : new ImageIcon(caminho, descricao).getImage();
    }
}
