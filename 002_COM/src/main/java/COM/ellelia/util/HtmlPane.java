/*
 * A read-only HTML pane that follows activated hyperlinks by showing a wait cursor, then either
 * refusing a .pdf URL with an error dialog or queuing a loader on the event thread and telling the
 * viewer. The loader runs twice: the first run sets the page, and the second restores the saved
 * cursor after the repaint. A custom editor kit parses HTML into the document and keeps what was
 * read even when markup is unbalanced.
 */
package COM.ellelia.util;

import java.awt.Cursor;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.util.EmptyStackException;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

class HtmlPane extends JEditorPane implements HyperlinkListener {
    private HtmlViewer viewer;

    public HtmlPane(HtmlViewer viewer) {
        this.viewer = viewer;
        setEditorKit(new MyHtmlEditorKit(this));
        setEditable(false);
        addHyperlinkListener(this);
    }

    /**
     * Only ACTIVATED events load a page; ENTERED and EXITED events are ignored.
     */
    public void hyperlinkUpdate(HyperlinkEvent hyperlinkEvent) {
        if (hyperlinkEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            URL url = hyperlinkEvent.getURL();
            showLink(url);
        }
    }

    private void showLink(URL url) {
        // The cursor is captured before the wait cursor is set, so both the PDF branch and the
        // loader can put it back.
        final Cursor origCursor = getCursor();
        Util.setCursor(this, PSCursor.WAIT_CURSOR);
        String urlStr = url.toString();
        // The match ignores case, so "guide.PDF" is refused just like "guide.pdf".
        if (Util.endsWithIgnoreCase(urlStr, ".pdf")) {
            Util.error(viewer, "This Html Viewer cannot display:\n" +
                    "\"" + urlStr + "\"\n" +
                    "Please use another browser to view it.");
            // fall through to restore original cursor
        } else {
            // The load is deferred to a later event-queue turn so the wait cursor can appear
            // first, and the viewer is notified before the page actually loads.
            SwingUtilities.invokeLater(new PSPageLoader(url, origCursor));
            viewer.linkActivated(url);
            return;
        }
        Util.setCursor(this, origCursor);
    }

    private class PSPageLoader implements Runnable {
        private URL _url;
        private Cursor _cursor;

        PSPageLoader(URL url, Cursor crsr) {
            _url = url;
            _cursor = crsr;
        }

        public void run() {
            // A null URL marks the second run, which the finally block below queues.
            if (_url == null) {
                // restore the original cursor
                Util.setCursor(HtmlPane.this, _cursor);
                return;
            }

            // The current document is kept so that a failed load can put it back instead of
            // leaving a broken page.
            Document doc = getDocument();
            try {
                setPage(_url);
            } catch (IOException ioe) {
                setDocument(doc);
                getToolkit().beep();
            } finally {
                // schedule the cursor to revert after
                // the paint has happened.
                _url = null;
                // Requeuing this same runnable with its URL cleared sends the next run into the
                // cursor-restoring branch above.
                SwingUtilities.invokeLater(this);
            }
        }
    }

    private static class MyHtmlEditorKit extends HTMLEditorKit {
        private final HtmlPane htmlPane;

        private MyHtmlEditorKit(HtmlPane pane) {
            htmlPane = pane;
        }

        /**
         * Parsing starts at offset i and feeds the document's reader callback; a missing
         * IgnoreCharsetDirective property counts as false.
         */
        public void read(Reader reader, Document document, int i)
                throws IOException, BadLocationException {
            if (document instanceof HTMLDocument) {
                HTMLDocument doc = (HTMLDocument) document;
                Parser parser = getParser();
                if (parser == null)
                    throw new IOException("Can't load parser");
                // An offset past the end of the document is rejected before any parsing starts.
                if (i > document.getLength())
                    throw new BadLocationException("Invalid location", i);
                ParserCallback reader1 = doc.getReader(i);
                Boolean ignoreCharset = (Boolean) document.
                        getProperty("IgnoreCharsetDirective");
                parser.parse(reader, reader1, ignoreCharset == null ? false : ignoreCharset.booleanValue());
                try {
                    reader1.flush();
                } catch (EmptyStackException e) {
                    // unbalanced markup; keep what has been read so far
                }
            } else {
                // Documents that are not HTML documents use the standard kit behaviour.
                super.read(reader, document, i);
            }
        }
    }
}
