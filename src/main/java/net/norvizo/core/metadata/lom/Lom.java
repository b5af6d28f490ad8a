/*
 * Holds a metadata record as XML text. The text is either given to the constructor or built by
 * toString, which wraps the General and Technical parts in a lom element. asXml returns the given
 * text, or builds the text once and then keeps it.
 */
package net.norvizo.core.metadata.lom;

public class Lom
{
    private String version;
    private String xml;

    private General general;
    private Technical technical;

    public Lom()
    {
    }

    public Lom(String xml)
    {
        this.xml = xml;
    }

    public General getGeneral()
    {
        return general;
    }

    public void setGeneral(General general)
    {
        this.general = general;
    }

    public Technical getTechnical()
    {
        return technical;
    }

    public void setTechnical(Technical technical)
    {
        this.technical = technical;
    }

    public String asXml()
    {
        // The first call stores the generated text, so later setGeneral or setTechnical calls no
        // longer change what asXml returns.
        if (xml == null)
            xml = toString();
        return xml;
    }


    public String toString()
    {
        StringBuffer builder = new StringBuffer();
        builder.append("<lom>");
        // Both parts must be set before this runs, because toString is called on each of them
        // directly.
        builder.append(getGeneral().toString());
        builder.append(getTechnical().toString());
        builder.append("</lom>");
        return builder.toString();
    }
}
