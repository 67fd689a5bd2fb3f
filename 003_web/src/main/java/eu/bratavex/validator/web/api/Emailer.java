package eu.bratavex.validator.web.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.mail.MailSender;
import org.springframework.mail.SimpleMailMessage;

/**
 * Sends the application's mails over SMTP from the settings' from-address.
 */
public class Emailer {

	private MailSender mailSender;
	private String from;
	private String[] specialRecipients;

	/**
	 * Sends one mail to the recipients, to the settings' special recipients when sendToSpecial, and
	 * to the repository's admins when repoAdminMails is not null.
	 */
	public void sendMail(final List<String> recipients, final String subject, final String message, final boolean sendToSpecial, final List<String> repoAdminMails) {
		final List<String> to = new ArrayList<String>(recipients);
		if (sendToSpecial) {
			to.addAll(Arrays.asList(specialRecipients));
		}
		if (repoAdminMails != null) {
			to.addAll(repoAdminMails);
		}
		final SimpleMailMessage mail = new SimpleMailMessage();
		mail.setFrom(from);
		mail.setTo(to.toArray(new String[0]));
		mail.setSubject(subject);
		mail.setText(message);
		mailSender.send(mail);
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(final String from) {
		this.from = from;
	}

	public void setMailSender(final MailSender mailSender) {
		this.mailSender = mailSender;
	}

	public void setSpecialRecipients(final String[] specialRecipients) {
		this.specialRecipients = specialRecipients;
	}
}
