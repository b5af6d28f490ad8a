/*
 * Handles each OAI request from start to finish. Request parameters are bound into an OaiProtocol
 * command, init loads configuration and sets the shared availability flag, filterRequest checks
 * the caller's IP, and getOai dispatches to the verb class that builds the XML response as a
 * string. The string is written through getWriter, which may compress it according to
 * Accept-Encoding. setTransform must run before getOai so that an LOM-style metadata prefix has
 * its XSLT loaded, and any error becomes an HTTP status. Each request that passes the IP and
 * availability checks is then passed to createOaiRequestHistory before the writer is closed.
 */
package net.norvizo.oai.controller;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.norvizo.management.Transfer;
import net.norvizo.oai.Configuration;
import net.norvizo.oai.Exception.BadVerb;
import net.norvizo.oai.Exception.InternalServerErrorException;
import net.norvizo.oai.OaiProtocol;
import net.norvizo.oai.OaiRequestHistory;
import net.norvizo.oai.catalog.Catalog;
import net.norvizo.oai.service.DataProviderService;
import net.norvizo.oai.util.IpUtil;
import net.norvizo.oai.verb.Verb;
import net.norvizo.tools.transform.TransformHandler;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class OaiController extends AbstractCommandController {
	private final Log logger = LogFactory.getLog(getClass());
	/**
	 * Used for request decoding, the response content type and the compressed writers, so all
	 * three agree on the encoding.
	 */
	private static final String CHARSET = "UTF-8";
	/**
	 * Starts true and is set on each request from use_yn: false when it is "Y", true otherwise.
	 */
	private static boolean serviceUnavailable = true;
	/**
	 * Injected through the setter and used for configuration, the catalog, XSLT lookup and request
	 * history, so it must be set before the first request arrives.
	 */
	private DataProviderService dataProviderService; 
	
	
	public void setDataProviderService(DataProviderService dataProviderService) {
		this.dataProviderService = dataProviderService;
	}
	
	public OaiController() {
		// Makes the Spring base class bind request parameters onto a new OaiProtocol, which handle
		// receives as its command argument.
		setCommandClass(OaiProtocol.class);
	}
	
	/**
	 * Called at the start of every request. Any failure, including a null identify or use_yn, is
	 * printed and swallowed, which leaves serviceUnavailable at its previous value.
	 */
	private void init(HttpServletRequest request, HttpServletResponse response) {
		try {
			//1. 한글 처리
			request.setCharacterEncoding(CHARSET);
			response.setContentType("text/xml; charset="+CHARSET);
			
			//2. 설정파일 읽기
			Configuration.init(dataProviderService);
			
			//3. 서비스 유무 정보세팅
			if (Configuration.getIdentify().getUse_yn().equals("Y")) {
				serviceUnavailable = false;
			} else {
				serviceUnavailable = true;
			}
			
			//4. 카탈로그 모듈 initialize
			if (Configuration.getCatalog() == null) {
				// The catalog is built only when Configuration holds none, so later requests reuse
				// the same instance.
				Configuration.setCatalog(Catalog.factory(dataProviderService));
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null in every branch because the response is written or errored directly. The IP
	 * check comes first and gives 401; maintenance mode then gives 503.
	 */
	protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command, BindException bindException) throws IOException {
		OaiProtocol protocol = (OaiProtocol) command;
		if (logger.isDebugEnabled()) {
			logger.debug(protocol);
		}
		
		this.init(request, response);
		// A true result means the caller is rejected.
		if (filterRequest(request, response)) {
			response.sendError(HttpServletResponse.SC_UNAUTHORIZED);		
			return null;
		}
		
		if (serviceUnavailable) {
			response.sendError (HttpServletResponse.SC_SERVICE_UNAVAILABLE,	"Sorry. This server is down for maintenance");
		} else {
			Writer out = null;
			try {
				this.setTransform(protocol);
				// The catalog is given this controller's service on every request, before the verb
				// runs.
				Configuration.getCatalog().serviceObject = dataProviderService;
				String result = this.getOai(request, response, protocol);
				
				// The writer is opened only once the whole result string exists, so a failing verb
				// leaves no partly written or compressed body before sendError.
				out = getWriter(request, response);
				out.write(result);

			} catch (InternalServerErrorException e) {
				e.printStackTrace();
				if (logger.isErrorEnabled()) {
					logger.error("OAIHandler.handle: " + e.getMessage());
				}
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
			} catch (Throwable e) {
				e.printStackTrace();
				if (logger.isErrorEnabled()) {
					logger.error("OAIHandler.handle: " + e.getMessage());
				}
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
			} finally {
				// Runs after success and after failure alike; state and log are always stored
				// empty.
				OaiRequestHistory history = new OaiRequestHistory();
				history.setUser_ip(request.getRemoteAddr());
				String query = StringUtils.defaultString(request.getQueryString());
				// For example, URI /oai with query verb=Identify gives "/oai?verb=Identify", and a
				// missing query gives "/oai" with no "?".
				history.setRequest_url(request.getRequestURI() + ((query.equals("")) ? "" : ("?" + query)));
				history.setState("");
				history.setLog("");
				try {
					dataProviderService.createOaiRequestHistory(history);
				} finally {
					if (out != null) {
						out.close();
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Looks up the verb string in Verb.getVerbs(), which maps it to a class. An unknown or missing
	 * verb yields the BadVerb response instead of an exception.
	 */
	public String getOai(HttpServletRequest request, HttpServletResponse response, OaiProtocol protocol) throws Throwable, InternalServerErrorException {

		String result;
		if (logger.isDebugEnabled()) {
			logger.debug("OAIHandler.getResult: verb=>" + protocol.getVerb());
		}
		Class verbClass = null;
		
		verbClass = (Class) Verb.getVerbs().get(protocol.getVerb());

		if (verbClass == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("Verb not found: verb=>" + protocol.getVerb());
			}
			result = BadVerb.construct(request, response);
		} else {
			// invoke with a null target needs a public static service(HttpServletRequest,
			// HttpServletResponse, OaiProtocol) returning String. If the method is absent,
			// getMethod throws, and handle turns that into a 500.
			Method construct = verbClass.getMethod("service", new Class[]{HttpServletRequest.class, HttpServletResponse.class, OaiProtocol.class});
			try {
				result = (String) construct.invoke(null, new Object[]{request, response, protocol});
			} catch (InvocationTargetException e) {
				// Unwraps the reflective wrapper so handle catches the verb's own exception, such
				// as InternalServerErrorException, with its message.
				throw e.getTargetException();
			}
		}
		return result;
	}

	/**
	 * Chooses the encoding by substring match on Accept-Encoding, and gzip wins when both names
	 * appear. For example, "deflate, gzip" gives gzip. Without the header the container's plain
	 * writer is returned.
	 */
	public Writer getWriter(HttpServletRequest request, HttpServletResponse response) throws IOException {
		Writer out;
		String encodings = request.getHeader("Accept-Encoding");
		if (logger.isDebugEnabled()) {
			logger.debug("encodings=" + encodings);
		}
		if (encodings != null && encodings.indexOf("gzip") != -1) {
			response.setHeader("Content-Encoding", "gzip");
			out = new OutputStreamWriter(new GZIPOutputStream(response.getOutputStream()), CHARSET);
		} else if (encodings != null && encodings.indexOf("deflate") != -1) {
			response.setHeader("Content-Encoding", "deflate");
			out = new OutputStreamWriter(new DeflaterOutputStream(response.getOutputStream()), CHARSET);
		} else {
			out = response.getWriter();
		}
		return out;
	}
	
	/**
	 * Returns true to reject. A null identify therefore rejects every request, and an Ip_Limit of
	 * "A" accepts every request.
	 */
	protected boolean filterRequest(HttpServletRequest request, HttpServletResponse response) {
		Long userIp = null;
		boolean ipchk = true;
		
		if (Configuration.getIdentify()!= null) {
			//IP 전체허용인경우
			if (Configuration.getIdentify().getIp_Limit().equals("A")) {
				ipchk = false;

			//IP 오픈할때가 아닌 경우 오직 서비스 IP로 등록된 IP만 서비스 한다.
			} else {
				//요청IP
				userIp = IpUtil.getLong(request.getRemoteAddr());
				
				//등록된 IP중의 하나와 요청IP가 일치하는 경우
				//IP 확인이 되기 전까지.. ipchk = true
				Iterator keys = Configuration.getService_ip().keySet().iterator();
				while(keys.hasNext()){
					// Each service_ip entry maps an inclusive range start, as a long, to its end.
					// The loop does not stop early; a match against any entry accepts the caller.
					Long start = (Long)keys.next();
					Long end =  (Long)Configuration.getService_ip().get(start);
					// For example, the range 100 to 200 accepts 100, 150 and 200, and rejects 201.
					if(start.compareTo(userIp)<=0 && end.compareTo(userIp)>=0){
						ipchk = false;
					}
				}
			}
		}
		return ipchk;
	}
	
	/**
	 * Uppercasing makes the match case-insensitive, so "lom" or "oai_lom" qualifies, and
	 * StringUtils.indexOf gives -1 for a null prefix. The loaded check and loadTransformer both
	 * use the prefix as sent.
	 */
	protected void setTransform(OaiProtocol protocol) throws InternalServerErrorException {
		String metadataPrefix = protocol.getMetadataPrefix();
		if (metadataPrefix != null) {
			metadataPrefix = metadataPrefix.toUpperCase();
		}
		if (StringUtils.indexOf(metadataPrefix, "LOM") != -1 && !TransformHandler.contains(protocol.getMetadataPrefix())) { //이미 로드된 transfer가 아닌 경우만 (이미 로드된 경우 다시 로드하지 않음 )
			List transfers = dataProviderService.getTransfers("KEM", "LOM");
			if (transfers != null && transfers.size() > 0) {
				// Only the first transfer returned is used.
				TransformHandler.loadTransformer(protocol.getMetadataPrefix(), ((Transfer)transfers.get(0)).getXslt_path());
			} else {
				throw new InternalServerErrorException("XSLT not found");
			}
		}
	}
	
	
}
