package org.ksoap2;

/**
 * Stand-in for ksoap2's SoapEnvelope, which no registry here serves: the members that sincronizar
 * uses, and the work of writing a SOAP 1.1 request and reading its answer.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** The answer's body: the response element as a SoapObject, or a SoapFault. */
    public Object bodyIn;
    public Object bodyOut;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
