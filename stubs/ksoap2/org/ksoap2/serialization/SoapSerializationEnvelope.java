package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

/** Stand-in for ksoap2's SoapSerializationEnvelope: the request and the answer of one call. */
public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean implicitTypes;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The first property of the answer, or the server's fault thrown. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject resposta = (SoapObject) bodyIn;
        return resposta == null || resposta.getPropertyCount() == 0 ? null : resposta.getProperty(0);
    }
}
