package COM.ellelia.jtest.audio;

import java.applet.AudioClip;
import java.net.URL;

public class SAudioClip implements AudioClip {
	// NOTE: this implementation does nothing.
	URL _url;
	public SAudioClip (URL url) {
		this._url = url;
	}
	public void play() {
		// TODO: make this do something.
	}
	public void loop() {
		// TODO: make this do something.
	}
	public void stop() {
		// TODO: make this do something.
	}
}
