/*
 * Shows a classpath image in a borderless window centred on screen as soon as it is built;
 * disposeScreen waits half a second, then hides it.
 */
package COM.ellelia.util;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;

public class SplashScreen
{
	Image splashImage;
	Window window;


	SplashScreen(final String resourceName, int width, int height)
	{
		Frame frame = new Frame();
		window = new Window(frame);
		// Toolkit loads the image asynchronously; the canvas is passed as the observer in
		// drawImage, so it repaints as the data arrives.
		final Image image =
			Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(resourceName));
		Canvas canvas = new Canvas()
		{
			public void paint(Graphics g)
			{
				super.paint(g);
				g.drawImage(image, 0, 0, this);
			}
		};

		window.add(canvas);
		window.setSize(width, height);

		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the window; for example a 1920-pixel-wide screen and width 386 give x = (1920 -
		// 386) / 2 = 767.
		window.setLocation(
			(size.width - window.getSize().width)/2,
			(size.height - window.getSize().height)/2);
		window.setVisible(true);
	}


	public void disposeScreen()
	{
		try
		{
			// Keeps the splash up briefly; an interrupt just ends the pause early.
			Thread.sleep(500);
		}
		catch (InterruptedException e)
		{
		}
		window.setVisible(false);
	}


	public static SplashScreen showZalmeNixSplashScreen()
	{
		return new SplashScreen("images/zalmenix/zalmenix_splash_screen.gif", 386, 153);
	}


	static public void main(String[] args)
	{
		showZalmeNixSplashScreen();
	}
}
