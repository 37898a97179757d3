package org.ksoap2.serialization;

/** Stand-in for ksoap2's PropertyInfo: a named property of a SoapObject. */
public class PropertyInfo {
    public String name;
    public Object type;
    public Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
