/*
 * Maps each supported language to a numeric id and its locale parts (language code, optional
 * script, optional region), and builds a locale string from them. Only JP carries a region.
 */
package com.gg.sdk;

import com.gg.GUtils;

/**
 * 语言类型
 */
public enum LanguageType {
    // enum ID, LANGUAGE, SCRIPTS, COUNTRY（LANGUAGE+SCRIPTS：语言，COUNTRY：地区）
    EN(0, "en", "", ""),
    ZH_HANS(1, "zh", "Hans", ""),
    ZH_HANT(2, "zh", "Hant", ""),
    JP(3, "ja", "", "JP"),
    DE(4, "de", "", ""),
    ES(5, "es", "", ""),
    FR(6, "fr", "", ""),
    IT(7, "it", "", ""),
    KO(8, "ko", "", ""),
    RU(9, "ru", "", ""),
    ;

    private int id;
    private String language;
    private String country;
    private String scripts;

    /**
     * Arguments come as id, language, scripts, country, which is not the field order, so new
     * constants must follow this parameter order.
     */
    LanguageType(int id,String language,String scripts,String country) {
        this.id = id;
        this.language = language;
        this.country = country;
        this.scripts = scripts;
    }

    public int getId() {
        return id;
    }

    /**
     * 返回：语言_地区，如：ja_JP
     * @return String
     */
    public String getLocale(){
        // The script is joined with a hyphen and the region with an underscore: ZH_HANT gives
        // "zh-Hant", JP gives "ja_JP", and EN gives just "en".
        String s = language;
        if(GUtils.isNotEmpty(scripts)){
            s = s + "-" + scripts;
        }
        if(GUtils.isNotEmpty(country)){
            s = s + "_" + country;
        }
        return s;
    }

    public String getLanguage() {
        return language;
    }

    public String getScripts() {
        return scripts;
    }

    public String getCountry() {
        return country;
    }
}
