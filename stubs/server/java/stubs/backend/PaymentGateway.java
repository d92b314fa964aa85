/*
 * Stand-in for the payment gateway that SubscribeFragment posts its XML SubscribeRequest to (POST /npg, served by
 * BackendServer, which records the request). It takes no money: it reads the request and always answers that the
 * payment is unpaid, echoing the request's MSISDN and Amount.
 */
package stubs.backend;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

final class PaymentGateway {

    static String answer(String xml) throws ParserConfigurationException, SAXException {
        Document request;
        try {
            request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (IOException e) {
            throw new SAXException(e);
        }
        Element root = request.getDocumentElement();
        if (!root.getTagName().equals("SubscribeRequest")) {
            throw new SAXException("not a SubscribeRequest");
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SubscribeResponse>"
                + "<MSISDN>" + escape(field(root, "MSISDN")) + "</MSISDN>"
                + "<Amount>" + escape(field(root, "Amount")) + "</Amount>"
                + "<Status>unpaid</Status><Paid>false</Paid></SubscribeResponse>";
    }

    private static String field(Element root, String name) {
        return root.getElementsByTagName(name).getLength() == 0 ? "" : root.getElementsByTagName(name).item(0).getTextContent();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
