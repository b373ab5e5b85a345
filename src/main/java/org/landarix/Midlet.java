/*
 * Acts as the application entry point and central dispatcher. startApp runs one-time setup of the
 * splash, configuration, language, content archives, theme, main panel with its page stack and the
 * table of widget parsers, then opens the configured start link. Other classes reach this object
 * through the static instance and call actionLink or doCommand with link strings. actionLink
 * splits a link on semicolons and routes each target by prefix to dialling, email or SMS screens,
 * commands, parser-built widgets or page parsing. Content streams come first from opened archives
 * and then from classpath resources relative to the configured context.
 */
package org.landarix;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AbstractParser;
import unnamed.BitmapFont;
import unnamed.Bounds;
import unnamed.BufferedStream;
import unnamed.ChunkSource;
import unnamed.EnKeyboard;
import unnamed.FaKeyboard;
import unnamed.FileListAction;
import unnamed.GameCanvas;
import unnamed.ImageComponent;
import unnamed.ImagePanel;
import unnamed.KeyMap;
import unnamed.KeyMapLoader;
import unnamed.KeyMapRegistry;
import unnamed.Label;
import unnamed.MapParser;
import unnamed.PageParser;
import unnamed.Paging;
import unnamed.Resources;
import unnamed.ShowMessageAction;
import unnamed.RssParser;
import unnamed.StyleDefinition;
import unnamed.StyleParser;
import unnamed.TextParser;
import unnamed.TextUtils;
import unnamed.TransferParser;
import unnamed.Widget;

public class Midlet extends MIDlet {
    
    /**
     * Set on each startApp; EmailPage and other screens reach the canvas, paging, styles and
     * layouts through it.
     */
    public static Midlet instance;
    
    private GameCanvas canvas;
    private Paging paging;
    private ImagePanel panel;
    /**
     * Starts empty so getStream and getTitle can loop before configuration. A slot stays null when
     * its archive failed to open, and both loops skip it.
     */
    private ChunkSource[] archives = new ChunkSource[0];
    
    private PageParser parser;
    private StyleParser styleParser;
    
    private KeyMap[] layouts;
    private ImageComponent[] keyboards;
    
    /**
     * Maps a widget command name such as "rss" or "map" to the parser that prepareWidget uses for
     * it.
     */
    private Hashtable parsers = new Hashtable();
    
    /**
     * doCommand consults these in order for unrecognised commands and returns the first non-null
     * result.
     */
    private Vector commandHandlers = new Vector();

    public void startApp() {
        instance = this;
        // Setup runs only on the first start; later calls, such as resuming after a pause, only
        // make the canvas current again.
        if (canvas==null) {
            canvas = new MainCanvas(this);
            SplashScreen splash = new SplashScreen();
            canvas.setScreen(splash);
            Display.getDisplay(this).setCurrent(canvas);
            
            splash.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.repaint();
            splash.markStart();
            
            // load config file
            Settings config = Settings.getInstance();
            config.loadXml("/config.xml");
            // The canvas must exist before this call, because setLanguage goes on to setLayout,
            // which builds both keyboards on it.
            setLanguage(config.getProperty("language"));
            
            // open archives
            if (config.getProperty("archives")!=null && config.getProperty("archives").length() > 0) {
                // The "archives" value is a semicolon-separated list. Each entry is opened
                // separately, so one missing archive leaves a null slot without stopping the rest.
                String[] archives = splitString(config.getProperty("archives"), ';');
                this.archives = new ChunkSource[archives.length];
                for (int i=0; i<archives.length; i++) {
                    try {
                        this.archives[i] = new ChunkSource(archives[i], new BufferedStream(null));
                    } catch (Exception e) {
                        System.out.println("Archive not found: " + archives[i]); 
                    }
                }
            }
            
            String count;
            // Counts launches: an absent value becomes "1", and otherwise the stored number is
            // incremented, so "3" becomes "4". The "intro" command treats "1" as the first use.
            if ((count=Settings.getInstance().getProperty("numberofuse")) == null) {
                Settings.getInstance().setProperty("numberofuse","1");
            } else {
                Settings.getInstance().setProperty("numberofuse",Integer.toString(Integer.parseInt(count.toString())+1));
            }
            
            canvas.setMode("rtl".equals(config.getProperty("direction"))?1:0);    
            // The theme must load before the parsers below, because RssParser receives styleParser
            // at construction.
            loadTheme();
            
            panel = new ImagePanel();
            panel.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.addElementAt(panel, 0);
            
            Bounds bnd = panel.getContentBounds();
            
            paging = new Paging();
            paging.init();
            paging.setArea(bnd);
            panel.setContent(paging);
            
            String context = config.getProperty("context");
            // Ensures a trailing slash so getStream can append relative hrefs directly: "pages"
            // becomes "pages/", while "pages/" stays as it is.
            context =  context + (config.getProperty("context").endsWith("/") ? "" : "/");
            config.setProperty("context", context);
            parser = new PageParser();
            parser.setContext(context);
            // The keys here are the command part of widget: links, which prepareWidget looks up.
            parsers.put("map", new MapParser());
            parsers.put("dic", new ShowMessageAction());
            parsers.put("rss", new RssParser(styleParser));
            parsers.put("text", new TextParser());
            parsers.put("search", new FileListAction());
            parsers.put("transfer", new TransferParser());
            actionLink(config.getProperty("start"));
            
            //Prompt the registration dialog if not registered already
            if ((!"true".equals(Settings.getInstance().getProperty("registered"))) &&
                ("sms".equals(config.getProperty("registermode")))) {
                    // Shown only when the "registered" setting is not "true" and the register mode
                    // is "sms".
                    RegistrationDialog crd = new RegistrationDialog(); 
                    crd.show(canvas,paging);
            }
            
            String wait = config.getProperty("logowaittime");
            splash.hideAfter(wait == null ? 0 : Integer.parseInt(wait));
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        Settings.getInstance().close();
    }

    /**
     * Clears the display, closes settings through destroyApp, then tells the platform the MIDlet
     * is done.
     */
    public void exit() {
        Display.getDisplay(this).setCurrent(null);
        destroyApp(false);
        notifyDestroyed();
    }

    public GameCanvas getCanvas() {
        return canvas;
    }

    public Object doCommand(String command) {
        return doCommand(command, null);
    }
    
    /**
     * Handles built-in commands by name and returns a string for those that produce a value, or
     * null otherwise. Names it does not recognise go to the registered command handlers.
     */
    public Object doCommand(String command, String[] args) {
        if ("exit".equals(command)) {
            exit();
        } else if ("back".equals(command)) {
            paging.pop(1);
        } else if ("ltr".equals(command)) {
            canvas.setMode(0);
        } else if ("rtl".equals(command)) {
            canvas.setMode(1);
        } else if ("language".equals(command)) { 
            if (args.length > 0) {
                setLanguage(args[0]);
            }
        } else if ("layout".equals(command)) {
            if (args.length > 0) {
                setLayout(args[0]);
            }
        } else if ("theme".equals(command)) {
            if (args.length > 0) {
                // This only stores the theme number. loadTheme reads it only during the first
                // startApp, so the current screens are not restyled here.
                Settings.getInstance().setProperty("theme", args[0]);
                return args[0];
            }
        } else if ("gettheme".equals(command)) {
            if (args.length > 0) {
                boolean isequal;
                String currtheme=Settings.getInstance().getProperty("theme");
                // Returns "true" when args[0] names the current theme, or when no theme is set and
                // args[0] is "0", which matches the default theme number in loadTheme.
                if (((currtheme==null) && (args[0].equals("0"))) || (args[0].equals(currtheme)))
                    isequal=true;
                else
                    isequal=false;

                if (isequal==true)
                    return "true";
                else
                    return "false";
            }
        } else if ("getproperty".equals(command) || "getp".equals(command)) {
            if (args.length > 0) {
                return Settings.getInstance().getProperty(args[0]);
            }
        } else if ("setproperty".equals(command) || "setp".equals(command)) {
            if (args.length > 1) {
                // Unlike "theme", this saves the settings right after the change.
                Settings.getInstance().setProperty(args[0], args[1]);
                Settings.getInstance().save();
            }
        } else if ("?".equals(command)||"equal".equals(command)) {
           // args[0] is the expected value, args[1] a command and the rest its arguments. The
           // command runs recursively and its result is compared with equals, so a null result
           // gives "false"; for example, c:?:true:gettheme:2 yields "true" when theme 2 is set.
           if (args.length > 2) {
               String com[]= new String [args.length-2];
               System.arraycopy(args, 2, com, 0, com.length);

               if (args[0].equals(doCommand(args[1],com))) {
                   return "true";
               } else {
                   return "false";
               }
           }
        } else if ("intro".equals(command)) {
          if (args.length > 0) {
              // Rejoins the arguments with colons, because actionLink split the link on them, then
              // splits once at the first '|'. The left link opens on the first launch and the
              // right one afterwards: c:intro:widget:map:m|home.xml opens widget:map:m first and
              // home.xml on later launches.
              StringBuffer sb = new StringBuffer(args[0]);
              for (int i=1; i<args.length; i++) { 
                sb.append(":").append(args[i]);
              }
              String str = sb.toString();
              int split = str.indexOf("|");

              if ("1".equals(Settings.getInstance().getProperty("numberofuse"))) {
                String ln =  str.substring(0,split);
                actionLink(ln);
              } else {
                String us =  str.substring(split+1);
                actionLink(us);
              }
          }
        }  else {
            for (Enumeration e=commandHandlers.elements(); e.hasMoreElements(); ) {
                Object ret = ((CommandHandler)e.nextElement()).handle();
                if (ret!=null) {
                    return ret;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Picks the theme folder from the "theme" setting (0 when absent or unparsable) and a size
     * suffix from width plus height. 176x208 sums to 384 and gets "_small", 240x320 sums to 560
     * and gets none, and 360x640 sums to 1000 and gets "_large".
     */
    private void loadTheme() {
        String themeName = Settings.getInstance().getProperty("theme");
        int theme = 0;
        try {
            if (themeName!=null) {
                theme=TextUtils.parseDigits(themeName);
            }
        } catch (Exception ex) {ex.printStackTrace();}
        
        int size = canvas.getWidth() + canvas.getHeight();
        String suffix = size <= 386 ? "_small" : (size > 560 ? "_large" : "");
        
        Resources r = Resources.getInstance();
        InputStream is = null;
        try {
            // Each theme file is looked up with the size suffix first and then without it, e.g.
            // /theme/0/theme_small.thm, then /theme/0/theme.thm.
            if ((is=getClass().getResourceAsStream("/theme/"+theme+"/theme"+suffix+".thm"))==null) {
                is=getClass().getResourceAsStream("/theme/"+theme+"/theme"+".thm");
            }
            r.load(is);
        } catch (IOException ex) {ex.printStackTrace();}
        
        try {
            if ((is=getClass().getResourceAsStream("/theme/"+theme+"/font"+suffix+".bmf"))==null) {
                is=getClass().getResourceAsStream("/theme/"+theme+"/font"+".bmf");
            }
            BitmapFont f = new BitmapFont();
            f.load(is);
            canvas.setFont(f);
        } catch (IOException ex) {ex.printStackTrace();}
        
        if ((is=getClass().getResourceAsStream("/theme/"+theme+"/style"+suffix+".xml"))==null) {
            is=getClass().getResourceAsStream("/theme/"+theme+"/style"+".xml");
        }
        styleParser = new StyleParser("/theme/"+theme);
        styleParser.parse(is);
    }

    public InputStream getStream(String context, String href) {
        return getStream(context, href, false);
    }
    
    /**
     * Archives are searched first, in configured order, and the first one that opens href wins.
     * Otherwise an absolute href is read as a classpath resource as given, and a relative one is
     * prefixed with context, or with the configured context when context is null. Returns null
     * after logging when nothing is found; bufferized wraps the result in a BufferedStream.
     */
    public InputStream getStream(String context, String href, boolean bufferized) {
        for (int i=0; i<archives.length; i++) {
            InputStream stream;
            if (archives[i] == null) continue;
            if ((stream=archives[i].openStream(href)) != null) {
                return bufferized ? new BufferedStream(stream) : stream;
            }
        }
        InputStream stream = null;
        if (href.startsWith("/")) {
            stream = getClass().getResourceAsStream(href);
        } else {
            if (context==null) {
                context = Settings.getInstance().getProperty("context"); 
            }
            stream = getClass().getResourceAsStream(context + href);
        }
        
        if (stream==null) {
            System.out.println("Could not open stream: " + href);
        } else if (bufferized) {
            stream = new BufferedStream(stream);
        }
        
        return stream;
    }
    
    /**
     * Returns the title from the first open archive that knows href, or null when none does.
     */
    public String getTitle(String href) {
        for (int i=0; i<archives.length; i++) {
            if (archives[i] == null) continue;
            
            String title = archives[i].getTitle(href);
            if (title != null) {
                return title;
            }
        }
        
        return null;
    }    
    
    public StyleParser getStyleParser() {
        return styleParser;
    }
    
    public PageParser getParser() {
        return parser;
    }
    
    public Paging getPaging() {
        return paging;
    }

    public KeyMap[] getLayouts() {
        return layouts;
    }

    public ImageComponent[] getKeyboards() {
        return keyboards;
    }
    
    public Object[] actionLink(String link) {
        if (link==null) throw new IllegalArgumentException("null query");
        
        // look for 'secure:' prefix
        boolean secure;
        // The flag from the "secure:" prefix is passed on as the bufferized argument
        // below.
        if ((secure = link.startsWith("secure:"))) link = link.substring("secure:".length());
        
        // find out whether it is a mail or sms link!
        String[] targets;
        // Several targets can be joined with ';', and each is handled in turn. The result array
        // has one slot per target, filled only for command targets and null otherwise.
        targets = splitString(link, ';');
        Object[] result = new Object[targets.length];
        for (int i=0; i<targets.length; i++) {
            String str = targets[i];
            if (str.startsWith("http:") || str.startsWith("https:") || str.startsWith("tel:")) {
                
                // A dash marks a number range. The part after the dash sets how many digits before
                // it form the start, and everything earlier is the prefix. For example,
                // tel:55510-13 gives prefix tel:555, start 10 and end 13, producing labels 55510,
                // 55511 and 55512, since the end is exclusive.
                if (str.startsWith("tel:") && str.indexOf('-') > -1) { // call link
                    int dash = str.indexOf('-');
                    String first= str.substring((dash<<1)-str.length()+1, dash);
                    String last = str.substring(dash+1);
                    String prefix = str.substring(0, dash-(last.length()));
                    
                    int start = TextUtils.parseDigits(first);
                    int end = TextUtils.parseDigits(last);
                    
                    LabelScreen scr = new LabelScreen();
                    CallListener listener = new CallListener();
                    
                    for (int cur=start; cur<end; cur++) {
                        // The caption drops everything up to the first ':', while the label data
                        // keeps the full tel: number for the CallListener.
                        Label lab = scr.createLabel(((prefix.substring(prefix.indexOf(':') + 1))+cur), (StyleDefinition)styleParser.getStyles().get("call"));
                        lab.setData(prefix + cur);
                        lab.setListener(listener);
                    }
                    paging.push(scr);
                } else if (str.startsWith("tel:") && str.indexOf(',') > -1) {
                    // A comma list shows one call label per number; a link with both a dash and
                    // commas takes the range branch above.
                    String[] numbers = TextUtils.split(str.substring("tel:".length()), ",");
                    LabelScreen scr = new LabelScreen();
                    CallListener listener = new CallListener();
                    
                    for (int j=0; j<numbers.length; j++) {
                        Label lab = scr.createLabel(numbers[j], (StyleDefinition)styleParser.getStyles().get("call"));
                        lab.setData("tel:" + numbers[j]);
                        lab.setListener(listener);
                    }
                    paging.push(scr);
                } else {
                    try {
                        // http:, https: and plain tel: links are handed to the platform, and
                        // failures are only printed.
                        platformRequest(str);
                    } catch (Exception ex) {ex.printStackTrace();}
                }
            } else if (str.startsWith("email:") || str.startsWith("mailto:")) {
                // The second and third colon-separated fields are passed on, or null when absent;
                // email: and mailto: are handled the same way.
                String[] parts = splitString(str, ':');
                DocumentScreen widget = new DocumentScreen(parts.length > 1 ? parts[1] : null, parts.length > 2 ? parts[2] : null);
                paging.push(widget);
            } else if (str.startsWith("sms:")) {
                String[] parts = splitString(str, ':');
                SmsLink widget = new SmsLink(parts.length > 1 ? parts[1] : null, parts.length > 2 ? parts[2] : null);
                paging.push(widget);
            } else if (str.startsWith("command:") || str.startsWith("c:")) {
                // parts[1] is the command, and any further fields become its arguments, or null
                // when there are none. A backslash before ':' keeps a colon inside an argument.
                String[] parts = splitString(str, ':');
                String[] command = null;
                if (parts.length > 2) {
                    command = new String[parts.length - 2];
                    System.arraycopy(parts, 2, command, 0, command.length);
                }
                result[i] = doCommand(parts[1], command);
            } else if (str.startsWith("widget:")) {
                Widget pane;
                // When the parser is unknown, the widget comes back null and nothing is pushed.
                if ((pane = prepareWidget(parser, str.substring("widget:".length()), secure)) != null) {
                    paging.push(pane);
                }
            } else if (str.indexOf(":") < 0) {
                // A target with no colon is a page reference for the page parser; targets with any
                // other unknown prefix do nothing.
                parser.parse(getStream(parser.getContext(), str, secure));
            }
        }
        
        return result;
    }
    
    public Widget prepareWidget(PageParser parser, String str) {
        return prepareWidget(parser, str, false);
    }
    
    /**
     * str has the form command:uri:context... For example, rss:feed.xml:a:b runs the rss parser on
     * feed.xml with context {"a","b"}, and an empty or missing uri gives the parser a null stream.
     */
    public Widget prepareWidget(PageParser parser, String str, boolean bufferized) {
        String[] parts = splitString(str, ':');
        String cmd = parts[0];
        String uri = parts.length > 1 ? parts[1] : null;
        String[] context = null;
        if (parts.length > 2) {
            context = new String[parts.length-2];
            System.arraycopy(parts, 2, context, 0, context.length);
        }
        
        AbstractParser widgetParser = (AbstractParser)parsers.get(cmd);
        if (widgetParser != null) {
            return widgetParser.parseStream(uri==null||uri.length()==0 ? null : getStream(parser.getContext(), uri, bufferized), context);
        }
        
        System.out.println("Parser not found: " + cmd + " , " + uri);
        return null;
    }
    
    /**
     * Splits on del. A backslash before del or before another backslash makes that character
     * literal. Empty fields are kept ("a;;b" gives "a", "", "b", and "a;" gives "a", ""), and an
     * empty string gives no elements.
     */
    private static String[] splitString(String str, char del) {
        // Fields collect in buf and are copied into result, which grows by ten slots whenever it
        // is full and is trimmed to size at the end.
        char[] chars = str.toCharArray();
        int i=-1, j=0; 
        String[] result = new String[10];

        StringBuffer buf = new StringBuffer();
        while (++i<chars.length) {
            // A backslash as the very last character has nothing to escape, so it falls through
            // and is kept literally.
            if (chars[i] == '\\' && i<chars.length-1) {
                if (chars[i+1] == del || chars[i+1] == '\\') {
                    i++;
                }
                buf.append(chars[i]);
            } else if (chars[i] == del || i==chars.length-1) {
                // The final character ends the last field here, because the loop has no later pass
                // to add it; a final delimiter is not added.
                if (i==chars.length-1 && chars[i] != del) {
                    buf.append(chars[i]);
                }
                if (j>=result.length) {
                    String[] temp = new String[result.length+10];
                    System.arraycopy(result, 0, temp, 0, result.length);
                    result = temp;
                }
                result[j++] = buf.toString();
                buf.setLength(0);
            } else {
                buf.append(chars[i]);
            }
        }
        // A delimiter at the end closes the last field and leaves an empty one open.
        boolean open = chars.length > 0 && chars[chars.length-1] == del;
        String[] temp = new String[open ? j+1 : j];
        System.arraycopy(result, 0, temp, 0, j);
        if (open) {
            temp[j] = buf.toString();
        }
        return temp;
    }
    
    /**
     * Stores the language and loads the resource named after it (e.g. "/fa") when it is set,
     * logging any failure. It always rebuilds the keyboard layouts afterwards.
     */
    private void setLanguage(String language) {
        Settings config = Settings.getInstance();
        config.setProperty("language", language);
        if (config.getProperty("language")!=null) {
            try {
                config.loadResource("/" + config.getProperty("language"));
            } catch (Exception ex) {
                System.out.println("Error in loading language resource!");
            }
        }
        setLayout(language);
    }
    
    /**
     * Creates both keyboards and puts the chosen language first. "fa" gives {"fa","en"}, and any
     * other value, including null, gives {"en","fa"}; layouts and keyboards use the same order.
     */
    private void setLayout(String language) {
        EnKeyboard enKeys = new EnKeyboard(canvas);
        FaKeyboard faKeys = new FaKeyboard(canvas);
        
        if ("fa".equals(language)) {
            String[] languages = new String [] {"fa", "en"};
            layouts   = KeyMapLoader.loadLayouts(KeyMapRegistry.getPlatform(), languages);
            keyboards = new ImageComponent[] {faKeys, enKeys};
        } else {
            String[] languages = new String [] {"en", "fa"};
            layouts   = KeyMapLoader.loadLayouts(KeyMapRegistry.getPlatform(), languages);
            keyboards = new ImageComponent[] {enKeys, faKeys};
        }
    }
    
    static ImagePanel getMainPanel(Midlet midlet) {
        return midlet.panel;
    }
    
    static Paging getPagingOf(Midlet midlet) {
        return midlet.paging;
    }

}
