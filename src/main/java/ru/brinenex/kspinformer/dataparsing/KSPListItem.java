package ru.brinenex.kspinformer.dataparsing;

/**
 * Common part of categories and items: what a list row shows. preview is the name of a drawable
 * resource.
 */
public abstract class KSPListItem {
    private String title;
    private String short_descr;
    private String preview;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShort_descr() {
        return short_descr;
    }

    public void setShort_descr(String short_descr) {
        this.short_descr = short_descr;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }
}
