/*
 * Reads map settings from a UTF-8 XML resource: tile size, tile name pattern, start location and a
 * list of zoom levels. load opens the resource and hands a pull parser to parseConfig, which reads
 * events until the end of the document. Child elements set local variables, and a closing zoom or
 * zoom-gmap element turns the current values into one ZoomLevel appended to zooms. Values read for
 * one zoom element carry into the next unless overwritten. The getters return fields as parsed, so
 * they hold zero, null or an empty array until a load sets them.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Carga la configuracion del mapa desde un recurso XML.
 */
public final class MapConfig {

    /** Tile width in pixels */
    private int tileWidth;
    /** Tile height in pixels */
    private int tileHeight;
    /** Tile name pattern */
    private String pattern;

    /** Default location at startup */
    private double defaultLng;
    private double defaultLat;


    /** a collection of available zoom levels */
    private ZoomLevel[] zooms = new ZoomLevel[0];

    public final int getTileWidth() {
        return tileWidth;
    }

    public final int getTileHeight() {
        return tileHeight;
    }

    public final String getPattern() {
        return pattern;
    }

    public final double getDefaultLat() {
        return defaultLat;
    }

    public final double getDefaultLng() {
        return defaultLng;
    }

    /**
     * Returns the current array, which is empty until a zoom element is parsed. Each append
     * replaces the array, so a reference fetched earlier does not see later levels.
     */
    public final ZoomLevel[] getZooms() {
        return zooms;
    }

    /**
     * A missing resource leaves every field unchanged and reports nothing. A parse or number
     * format failure is printed and stops parsing, but zoom levels already appended are kept.
     */
    public final void load(final String configUrl) {
        final InputStream inputStream = getClass().getResourceAsStream(configUrl);
        if (inputStream != null) {
            Reader reader = null;
            try {
                reader = new InputStreamReader(inputStream, "UTF-8");
                final XmlParser parser = new XmlParser();
                parser.setInput(reader);
                parseConfig(parser);

            } catch (final Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        // Closing the InputStreamReader also closes the stream it wraps.
                        reader.close();
                    } catch (final Exception ignore) {}
                }
            }
        }
    }

    /**
     * Event code 2 is handled as a start tag, 3 as an end tag and 1 as the end of the document.
     * The loop ends only on event 1.
     */
    private void parseConfig(final XmlParser xmlParser) throws IOException, ParseException {
        boolean exit = false;
        // These locals live for the whole document, so a zoom element that omits a child reuses
        // the value from the previous zoom element.
        float level = 0, startlng = 0, startlat = 0, endlng = 0, endlat = 0;
        int tileinx = 0, tileiny = 0, startx = 0, starty = 0, endx = 0, endy = 0;
        String prefix = "", postfix = "", splitter = "";
        do {
            switch (xmlParser.next()) {
                case 2:
                    // start tag
                    if ("zooms".equals(xmlParser.getName())) {
                        // The zooms element carries global settings as attributes; attribute names
                        // not listed here are ignored.
                        for (int i = 0; i < xmlParser.getAttributeCount(); i++) {
                            final String attributeName = xmlParser.getAttributeName(i);
                            if ("tilewidth".equals(attributeName)) {
                                tileWidth = Integer.parseInt(xmlParser.getAttributeValue(i));
                            } else if ("tileheight".equals(attributeName)) {
                                tileHeight = Integer.parseInt(xmlParser.getAttributeValue(i));
                            } else if ("pattern".equals(attributeName)) {
                                this.pattern = xmlParser.getAttributeValue(i);
                            } else if ("defaultlng".equals(attributeName)) {
                                defaultLng = Double.parseDouble(xmlParser.getAttributeValue(i));
                            } else if ("defaultlat".equals(attributeName)) {
                                defaultLat = Double.parseDouble(xmlParser.getAttributeValue(i));
                            }
                        }
                    } else if ("level".equals(xmlParser.getName())) {
                        // nextText reads the element's text content. Text that is not a number
                        // throws NumberFormatException, which ends parsing in load's catch.
                        level = Float.parseFloat(xmlParser.nextText());
                    } else if ("startlng".equals(xmlParser.getName())) {
                        startlng = Float.parseFloat(xmlParser.nextText());
                    } else if ("startlat".equals(xmlParser.getName())) {
                        startlat = Float.parseFloat(xmlParser.nextText());
                    } else if ("endlng".equals(xmlParser.getName())) {
                        endlng = Float.parseFloat(xmlParser.nextText());
                    } else if ("endlat".equals(xmlParser.getName())) {
                        endlat = Float.parseFloat(xmlParser.nextText());
                    } else if ("tilewidth".equals(xmlParser.getName())) {
                        // tilewidth and tileheight may also appear as child elements; whichever is
                        // read last, attribute or element, wins.
                        tileWidth = Integer.parseInt(xmlParser.nextText());
                    } else if ("tileheight".equals(xmlParser.getName())) {
                        tileHeight = Integer.parseInt(xmlParser.nextText());
                    } else if ("tileinx".equals(xmlParser.getName())) {
                        tileinx = Integer.parseInt(xmlParser.nextText());
                    } else if ("tileiny".equals(xmlParser.getName())) {
                        tileiny = Integer.parseInt(xmlParser.nextText());
                    }
                    // gmaps
                    else if ("startx".equals(xmlParser.getName())) {
                        // These values feed only zoom-gmap levels. The tag names perfix and
                        // spliter must appear spelled exactly as here to match.
                        startx = Integer.parseInt(xmlParser.nextText());
                    } else if ("starty".equals(xmlParser.getName())) {
                        starty = Integer.parseInt(xmlParser.nextText());
                    } else if ("endx".equals(xmlParser.getName())) {
                        endx = Integer.parseInt(xmlParser.nextText());
                    } else if ("endy".equals(xmlParser.getName())) {
                        endy = Integer.parseInt(xmlParser.nextText());
                    } else if ("perfix".equals(xmlParser.getName())) {
                        prefix = xmlParser.nextText();
                    } else if ("postfix".equals(xmlParser.getName())) {
                        postfix = xmlParser.nextText();
                    } else if ("spliter".equals(xmlParser.getName())) {
                        splitter = xmlParser.nextText();
                    }

                    break;
                case 3:
                    // end tag
                    ZoomLevel zoom = null;
                    if ("zoom".equals(xmlParser.getName())) {
                        // A plain zoom uses tiles from 1 to tileinx+1 and tileiny+1, postfix .png
                        // and separator _. Its prefix is level times 100, truncated, followed by
                        // an underscore; for example, level 0.5 gives prefix 50_.
                        zoom =
                                new ZoomLevel(level, startlng, startlat, endlng, endlat, 1, 1, tileinx + 1, tileiny + 1,
                                        new StringBuffer().append(Integer.toString((int) (level * 100))).append("_").toString(),
                                        ".png", "_");
                    } else if ("zoom-gmap".equals(xmlParser.getName())) {
                        zoom =
                                new ZoomLevel(level, startlng, startlat, endlng, endlat, startx, starty, endx, endy, prefix,
                                        postfix, splitter);
                    }
                    // Grows the array by one per level, keeping document order. End tags other
                    // than the two zoom forms leave zooms unchanged.
                    if (zoom != null) {
                        final ZoomLevel[] nZooms = new ZoomLevel[zooms.length + 1];
                        System.arraycopy(zooms, 0, nZooms, 0, zooms.length);
                        nZooms[zooms.length] = zoom;
                        zooms = nZooms;
                    }
                    break;
                case 1:
                    // end of document
                    exit = true;
                    break;
                default:
                    // nothing
            }
        } while (!exit);
    }
}
