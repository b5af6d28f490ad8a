/*
 * Sends HTML mail over SMTP and builds a fixed HTML page layout for mail bodies. defaultSendMail
 * reads the sender and recipient addresses from Property and hands them to sendMail. sendMail
 * reads the SMTP host from the same source, builds one MimeMessage with a single To recipient and
 * reports the outcome as a status string instead of throwing. makeMailContent works on its own and
 * only returns markup, which a caller can pass to the senders as content.
 */
package net.norvizo.util;

import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

public class MailUtil { 
	
	//기본적인 관리자가 보내는 메일
	public static String defaultSendMail(String fromSubject, String content){
		// Returns sendMail's status code unchanged; the display name is empty and euc-kr is used
		// for the headers and the body.
		return MailUtil.sendMail(Property.getInstance().getString("kocw.admin.email")	//관리자 메일
							,Property.getInstance().getString("kocw.sub.admin.email")	//보내는 수신인 메일
							,fromSubject, content , "", "euc-kr"); 
	} 
	
    /**
     * Returns "0" on success, "3" for an unparsable address, "2" when the send is rejected, "1"
     * for other mail errors and "4" for anything else, such as a charset name in eType that the
     * platform does not know.
     */
    public static String sendMail(String fromEmail, String toEmail, String fromSubject,
    		String content, String fromAlias, String eType) { 
    	
    	String from = fromEmail;
    	String to = toEmail; 
    	String subject = fromSubject;   
    	String text = content;
    	String alias = fromAlias; 
    	String type = eType; 
    	String smtpHost =  Property.getInstance().getString("kocw.mail.server.domain");   //SMTP 서버명
    	
        try
        {
            // This is the JVM-wide system property table, so the SMTP host put here stays set for
            // the whole process, not only for this message.
            Properties properties = System.getProperties();
            properties.put("mail.smtp.host", smtpHost);
            Session session = Session.getInstance(properties, null);

            // Alias and subject are encoded with type "B", giving base64 encoded-words in charset
            // eType, so non-ASCII text survives in the headers.
            MimeMessage message = new MimeMessage(session);
            
            // 보내는 사람 설정
            Address fromAddress = new InternetAddress(from, MimeUtility.encodeText(alias, type, "B") );
            message.setFrom(fromAddress);
            
            // 받는 사람 설정
            Address toAddresses = new InternetAddress(to);
            message.addRecipient(Message.RecipientType.TO, toAddresses);
            
            // 제목 설정
            message.setSubject(MimeUtility.encodeText(subject, type, "B"));
            
            // 보내는 날짜 설정
            message.setSentDate(new Date());
            
            // 내용 설정
            message.setContent(text, "text/html; charset=" + type );

            // 메일 보낼 준비
            Transport transport = session.getTransport("smtp");

            // 메일 보내기
            transport.connect(smtpHost, "", "");
            try {
                // The inner finally closes the connection even when sending fails; the exception
                // still reaches the catch blocks below.
                transport.sendMessage(message, message.getAllRecipients());
            } finally {
                transport.close();
            }
            
        }
        catch(AddressException ae)
        {
            // AddressException and SendFailedException both extend MessagingException, so Java
            // requires them to be caught before it; that order is what gives them their own codes.
            ae.printStackTrace();
            return "3";
        }
        catch(SendFailedException sfe)
        {
        	sfe.printStackTrace();
            return "2";
        }
        catch(MessagingException me)
        {
        	me.printStackTrace();
            return "1";
        }
        catch(Exception e)
        {
        	e .printStackTrace();
            return "4";
        }
        return "0";
    }    
    
	/////////// 메일 발송 양식 /////////////
	
    public static String makeMailContent(String title, String content){
		// The title goes into both the head title and the heading cell, and the content goes into
		// the body cell; both are inserted as given, so either may carry its own markup.
		StringBuffer sb = new StringBuffer();
		
	    sb.append("<html>");
	    sb.append("<head>");
	    sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
	    sb.append("<title>"+title+"</title>");
	    sb.append("</head>");
	    sb.append("<body>");
	    sb.append("<table width=\"600\" border=\"0\">");
	    sb.append("  <tr><td height=\"3\" style=\"background-color:#FF6600\"></td></tr>");
	    sb.append("  <tr>");
	    sb.append("    <td height=\"31\" style=\"border-bottom:1px solid #D4D0C6;\" ><img src=\"http://www.mail-assets.example/home/images/popup/mail_mm.png\" width=\"21\" height=\"20\" align=\"absmiddle\" /><span style=\"font-size:16px\">"+title+"</span></td>");
	    sb.append("  </tr>");
	    sb.append("  <tr>");
	    sb.append("    <td height=\"235\" valign=\"top\" style=\"padding: 5px 5px 5px 5px;\"><span style=\"font-size:12px\">" + content + "</span></td></tr>");
	    sb.append("  <tr>");
	    sb.append("    <td height=\"25\"><img src=\"http://www.mail-assets.example/home/images/popup/mail_bb.png\"  /></td>");
	    sb.append("  </tr>");
	    sb.append("</table>");
	    sb.append("</body>");
	    sb.append("</html>");
	    
	    return sb.toString();
	}

}
