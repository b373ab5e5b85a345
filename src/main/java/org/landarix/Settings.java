/*
 * Lazily created single settings store built on XmlResourceLoader. translate looks up
 * "<language>.<key>", e.g. "fa.ok", and returns the key itself when no value exists.
 */
package org.landarix;

import unnamed.XmlResourceLoader;

public final class Settings extends XmlResourceLoader {
    
    private static Settings instance = null;
    
    public final String translate(String key) {
        String r = null;
        if ((r=getProperty(getProperty("language")+"."+key))==null) {
            return key;
        }
        return r;
    }
    
    public final static Settings getInstance() {
        if (instance==null) {
            (instance = new Settings()).init();
        }
        return instance;
    }
   
}
