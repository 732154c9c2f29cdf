/*
 * Holds one animation's asset filename and download URL; equals and hashCode look only at the
 * filename, so beans with the same filename and different URLs are equal, and a null filename
 * equals only another null one and hashes to 0.
 */
package com.fenvofen.jxm_content.chat.widget.svga;

public class SvgaBean {

    private String filename;
    private String url;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SvgaBean svgaBean = (SvgaBean) o;

        return filename != null ? filename.equals(svgaBean.filename) : svgaBean.filename == null;

    }

    @Override
    public int hashCode() {
        return filename != null ? filename.hashCode() : 0;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
