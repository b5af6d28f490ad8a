/*
 * Holds the technical part of a metadata record: lists of formats, locations and requirements,
 * plus at most one size, one set of installation remarks and one duration. An instance starts
 * empty, is filled from plain strings through the add and set methods, or is parsed from a dom4j
 * node whose child elements are read by name. The lists only grow, except that clearLocations
 * swaps in a fresh one. toElement writes everything back as one XML element in a fixed child order
 * and leaves out parts that are absent or produce no element.
 */
package net.norvizo.core.metadata.kem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.norvizo.core.metadata.kem.types.LangString;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class Technical
{
    public static final String ELEMENT_NAME = "technical";

    /**
     * Raw lists that hold Format, Location and Requirement objects in the order they were added;
     * that order is the order toElement writes them.
     */
    private List formats;
    private Size size;
    private List locations;
    private List requirements;
    private InstallationRemarks installationRemarks;
    private Duration duration;

    /**
     * The lists start empty and the single-valued parts start null, so toElement can loop over the
     * lists without checks and skips the nulls.
     */
    public Technical()
    {
        this.formats = new ArrayList();
        this.size = null;
        this.locations = new ArrayList();
        this.requirements = new ArrayList();
        this.installationRemarks = null;
        this.duration = null;
    }

    /**
     * Calls this() first so the lists exist before addFormat and addLocation append to them.
     */
    public Technical(String format, String size, String location)
    {
        this();
        this.size = new Size(size);
        addFormat(format);
        addLocation(location);
    }

    /**
     * Each child element found under the node is parsed by its own class; a missing single child
     * leaves that field null, and repeated children are appended in document order.
     */
    public Technical(Node node)
    {
        this();
        List formatNodes = node.selectNodes("format");
        if (formatNodes != null) setFormats(formatNodes);
        Node sizeNode = node.selectSingleNode("size");
        if (sizeNode != null) setSize(sizeNode);
        List locationNodes = node.selectNodes("location");
        if (locationNodes != null) setLocations(locationNodes);
        List requirementNodes = node.selectNodes("requirement");
        if (requirementNodes != null) setRequirements(requirementNodes);
        Node installationRemarksNode = node.selectSingleNode("installationRemarks");
        if (installationRemarksNode != null) setInstallationRemarks(installationRemarksNode);
        Node durationNode = node.selectSingleNode("duration");
        if (durationNode != null) setDuration(durationNode);
    }

    public void addFormat(Format format)
    {
        this.formats.add(format);
    }

    public void addFormat(String text)
    {
        Format format = new Format(text);
        addFormat(format);
    }

    /**
     * Appends to the existing formats rather than replacing them; unlike setLocations it has no
     * null guard, so callers pass a non-null list, as the node constructor does.
     */
    public void setFormats(List nodes)
    {
        for (int i = 0; i < nodes.size(); i++)
        {
            Node node = (Node) nodes.get(i);
            Format format = new Format(node);
            addFormat(format);
        }
    }

    /**
     * Returns the internal list itself, so changes the caller makes to it show up in toElement.
     */
    public List getFormats()
    {
        return formats;
    }

    /**
     * Returns the first format added, or null when there are none.
     */
    public Format getFormat()
    {
        Iterator itr = formats.iterator();
        if (itr.hasNext())
        {
            Format format = (Format) itr.next();
            return format;
        }
        return null;
    }

    public void setSize(Size size)
    {
        this.size = size;
    }

    public void setSize(String size)
    {
        this.size = new Size(size);
    }

    public void setSize(Node node)
    {
        this.size = new Size(node);
    }

    public Size getSize()
    {
        return size;
    }

    public void addLocation(Location location)
    {
        locations.add(location);
    }

    public void addLocation(String text)
    {
        Location location = new Location(text);
        addLocation(location);
    }

    /**
     * The null check in the loop condition means a null list adds nothing.
     */
    public void setLocations(List nodes)
    {
        for (int i = 0; nodes != null && i < nodes.size(); i++)
        {
            Node node = (Node) nodes.get(i);
            Location location = new Location(node);
            addLocation(location);
        }
    }

    public List getLocations()
    {
        return locations;
    }

    /**
     * Returns the first location added, or null when there are none.
     */
    public Location getLocation()
    {
        Iterator locs = locations.iterator();
        if (locs.hasNext())
        {
            Location location = (Location) locs.next();
            return location;
        }
        return null;
    }

    /**
     * Replaces the list instead of emptying it, so a list obtained earlier from getLocations keeps
     * its old entries and is no longer the one written out.
     */
    public void clearLocations()
    {
        locations = new ArrayList();
    }

    public void addRequirement(Requirement requirement)
    {
        requirements.add(requirement);
    }

    /**
     * Builds a requirement that has only a type.
     */
    public void addRequirement(String typeSrc, String typeVal)
    {
        Type type = new Type(typeSrc, typeVal);
        Requirement requirement = new Requirement(type);
        addRequirement(requirement);
    }

    public void addRequirement(String typeSrc, String typeVal, String nameSrc,
                               String nameVal)
    {
        Type type = new Type(typeSrc, typeVal);
        Name name = new Name(nameSrc, nameVal);
        Requirement requirement = new Requirement(type, name);
        addRequirement(requirement);
    }

    public void setRequirements(List nodes)
    {
        for (int i = 0; nodes != null && i < nodes.size(); i++)
        {
            Node node = (Node) nodes.get(i);
            Requirement requirement = new Requirement(node);
            addRequirement(requirement);
        }
    }

    public List getRequirements()
    {
        return requirements;
    }

    public void setInstallationRemarks(InstallationRemarks installationRemarks)
    {
        this.installationRemarks = installationRemarks;
    }

    /**
     * Adds or replaces one language's text in the existing remarks and creates the container on
     * the first call; setInstallationRemarks(Node) instead replaces the whole container.
     */
    public void setInstallationRemarks(String lang, String text)
    {
        LangString langString = new LangString(lang, text);
        if (installationRemarks == null)
            installationRemarks = new InstallationRemarks();
        installationRemarks.put(langString);
    }

    public void setInstallationRemarks(Node node)
    {
        installationRemarks = new InstallationRemarks(node);
    }

    public InstallationRemarks getInstallationRemarks(String lang)
    {
        return installationRemarks;
    }

    public void setDuration(Duration duration)
    {
        this.duration = duration;
    }

    public void setDuration(String text)
    {
        duration = new Duration(text);
    }

    public void setDuration(Node node)
    {
        duration = new Duration(node);
    }

    public Duration getDuration()
    {
        return duration;
    }

    /**
     * Children are written as all formats, then size, then all locations, then all requirements,
     * then installation remarks, then duration.
     */
    public Element toElement()
    {
        Element technical = DocumentHelper.createElement(ELEMENT_NAME);
        for (Iterator forms = formats.iterator(); forms.hasNext();)
        {
            Format format = (Format) forms.next();
            technical.add(format.toElement());
        }
        // Size is written only when it is set and its own toElement returns an element.
        if (size != null && size.toElement() != null)
            technical.add(size.toElement());
        for (Iterator locs = locations.iterator(); locs.hasNext();)
        {
            Location location = (Location) locs.next();
            technical.add(location.toElement());
        }
        for (Iterator reqs = requirements.iterator(); reqs.hasNext();)
        {
            Requirement requirement = (Requirement) reqs.next();
            technical.add(requirement.toElement());
        }
        if (installationRemarks != null && installationRemarks.toElement() != null)
            technical.add(installationRemarks.toElement());
        if (duration != null && duration.toElement() != null)
            technical.add(duration.toElement());
        // An instance with nothing set, such as one from new Technical(), yields null, so a caller
        // has to check for null before adding the result to a parent.
        return (technical.nodeCount() > 0) ? technical : null;
    }
}
