/*
 * Image class that keeps only what each constructor receives (a file name, a URL, a producer, a
 * size with a Graphics, or a byte range) and decodes nothing. Width and height always read 100,
 * whatever size was given. getGraphics returns the Graphics passed in, which is null for every
 * constructor except the sized one.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.VM;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.net.URL;

/**
 * Simulator for the class Image.
 * What is created is really very skeletal.
 */
public class SImage extends Image {

    String _filename;
    URL _url;
    ImageProducer _producer;
    int _width, _height;
    Graphics _graphics;
    byte _data[];
    int _offset, _length;

    SImage(String filename) {
        _filename = filename;
    }

    SImage(URL url) {
        _url = url;
    }

    /**
     * This is the constructor SComponentPeer.createImage(int,int) uses, passing a new SGraphics
     * for the component.
     */
    SImage(int width, int height, Graphics graphics) {
        _width = width;
        _height = height;
        _graphics = graphics;
    }

    SImage(ImageProducer producer) {
        _producer = producer;
    }

    SImage(byte imagedata[], int imageoffset, int imagelength) {
        _data = imagedata;
        _offset = imageoffset;
        _length = imagelength;
    }

    public int getWidth(ImageObserver observer) {
        return 100;
    }

    public int getHeight(ImageObserver observer) {
        return 100;
    }

    public ImageProducer getSource() {
        VM.NYI("SImage.getSource()");
        return null;
    }

    public Graphics getGraphics() {
        return  _graphics;
    }
    
    public void flush() {
    }

    /**
     * No properties are kept; every name yields UndefinedProperty.
     */
    public Object getProperty(String name, ImageObserver observer) {
        return UndefinedProperty;
    }
}
