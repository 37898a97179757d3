/*
 * This stub always writes a SOAP 1.1 envelope, whatever envelope.version holds, unlike ksoap2,
 * which follows the version.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for ksoap2's HttpTransportSE: posts the envelope's SoapObject as a SOAP 1.1 request to
 * the URL and reads the answer's body into SoapObject and SoapPrimitive values.
 */
public class HttpTransportSE {
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
                .append(SoapEnvelope.ENV).append("\"><v:Body>");
        SoapObject pedido = (SoapObject) envelope.bodyOut;
        escreve(xml, pedido.getName(), pedido, pedido.getNamespace());
        xml.append("</v:Body></v:Envelope>");
        byte[] corpo = xml.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setConnectTimeout(timeout);
        con.setReadTimeout(timeout);
        con.setDoOutput(true);
        con.setRequestMethod("POST");
        con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        con.setRequestProperty("SOAPAction", soapAction);
        try (OutputStream out = con.getOutputStream()) {
            out.write(corpo);
        }
        InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
        if (in == null) {
            throw new IOException("HTTP " + con.getResponseCode());
        }
        try (InputStream i = in) {
            envelope.bodyIn = le(i.readAllBytes());
        }
    }

    private static void escreve(StringBuilder xml, String nome, Object valor, String namespace) {
        xml.append('<').append(nome);
        if (namespace != null && !namespace.isEmpty()) {
            xml.append(" xmlns=\"").append(namespace).append('"');
        }
        xml.append('>');
        if (valor instanceof SoapObject) {
            SoapObject obj = (SoapObject) valor;
            for (int i = 0; i < obj.getPropertyCount(); i++) {
                PropertyInfo p = obj.getPropertyInfo(i);
                // Properties are written here with no namespace and no xsi:type; ksoap2 writes
                // each property's own namespace and, unless implicitTypes is set, an xsi:type.
                escreve(xml, p.name, p.value, null);
            }
        } else if (valor != null) {
            xml.append(valor.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        xml.append("</").append(nome).append('>');
    }

    private static Object le(byte[] resposta) throws XmlPullParserException {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(resposta));
        } catch (Exception e) {
            throw new XmlPullParserException(e.getMessage());
        }
        // An answer whose Envelope holds a Header takes that Header as its body in this stub,
        // unlike ksoap2, which first reads the Header into headerIn.
        Element body = filho(doc.getDocumentElement(), 0);
        Element conteudo = body == null ? null : filho(body, 0);
        if (conteudo == null) {
            throw new XmlPullParserException("SOAP answer without a body");
        }
        if ("Fault".equals(conteudo.getLocalName())) {
            Element code = filho(conteudo, 0);
            Element msg = filho(conteudo, 1);
            return new SoapFault(code == null ? "" : code.getTextContent(), msg == null ? "" : msg.getTextContent());
        }
        return converte(conteudo);
    }

    private static Object converte(Element e) {
        if (filho(e, 0) == null) {
            return new SoapPrimitive(e.getNamespaceURI(), e.getLocalName(), e.getTextContent());
        }
        SoapObject obj = new SoapObject(e.getNamespaceURI(), e.getLocalName());
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                obj.addProperty(n.getLocalName(), converte((Element) n));
            }
        }
        return obj;
    }

    private static Element filho(Element e, int indice) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && indice-- == 0) {
                return (Element) n;
            }
        }
        return null;
    }
}
