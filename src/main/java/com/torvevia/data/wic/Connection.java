package com.torvevia.data.wic;

import OCA.OCAdbdll.DbError;

import com.torvevia.data.uwsc.provider.v1.ApiFault;
import com.torvevia.data.uwsc.provider.v1.ApiVersionMetadata;
import com.torvevia.data.uwsc.provider.v1.ConsumerHeader;
import com.torvevia.data.uwsc.provider.v1.DataObject;
import com.torvevia.data.uwsc.provider.v1.DataProviderServiceLocator;
import com.torvevia.data.uwsc.provider.v1.DataProviderSoapBindingStub;
import com.torvevia.data.uwsc.provider.v1.ExceptionCode;
import com.torvevia.data.uwsc.provider.v1.LoginParam;
import com.torvevia.data.uwsc.provider.v1.LoginResult;
import com.torvevia.data.uwsc.provider.v1.NameValue;
import com.torvevia.data.uwsc.provider.v1.ServiceInfo;
import com.torvevia.data.uwsc.provider.v1.SessionHeader;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.MessageContext;
import org.apache.log4j.Logger;

/**
 * Encapsulates the logic to reserve a connection and populates the meta data of
 * the data provider.
 * 
 */
public class Connection {
    /**
     * Uses the package name of Constant, so this class logs to the same logger as the rest of the
     * package.
     */
    private static final Logger logger = Logger.getLogger(Constant.class
            .getPackage().getName());

    /**
     * Indicated to data provider the consumer that is making the connection.
     */
    private static int SUPPORTED_WIC_WSDL_VERSION = 1;
    /**
     * This name and CONSUMER_APP_VERSION are sent in the ConsumerHeader on every call after login.
     */
    private static String CONSUMER_APP_NAME = "Crystal Report wic Driver";
    private static String CONSUMER_APP_VERSION = "1";
    /**
     * Local names of the SOAP headers that setBindingHeaders attaches under the service namespace.
     */
    public static String CONSUMER_HEADER = "ConsumerHeader";
    public static String QUERY_HEADER = "QueryHeader";
    public static String SESSION_HEADER = "SessionHeader";

    private DataProviderSoapBindingStub binding;
    private String[] qualifiers;

    /**
     * Null until setCachedDataObjects is called. Nothing in this class fills or clears it.
     */
    private DataObject[] cachedDataObjects = null;

    // The service info is held so that it can be inspected later
    private ServiceInfo serviceInfo;
    
    /**
     * When true, close() skips logout and leaves the supplied session open on the server.
     */
    private boolean isSSOConnection;

    // The locale sent in the consumer header
    private String languageCode;

    /**
     * Creates connection to the data provider with the credentials of the
     * current user.
     * 
     * @throws WicDriverException
     */
    public Connection(String dataProviderURL, String userId, String password, 
        int timeout, String languageCode) throws WicDriverException {
        // Must be assigned before login, because setBindingHeaders reads it while logging in.
        this.languageCode = languageCode;
        
        login(dataProviderURL, userId, password, timeout);
        
        // If fetching the qualifiers fails after a successful login, the new session is logged out
        // before the error is rethrown.
        try {
            qualifiers = initializeQualifiers();
        } catch (WicDriverException e) {
            close();
            throw e;
        }

        // Set last. The close() above therefore runs while this is still false, and it logs out.
        isSSOConnection = false;
    }
    
    /**
     * Creates connection to the data provider with the information from the
     * current session.
     * 
     * @param sessionID
     *            id of the existing session
     * @throws WicDriverException
     */
    public Connection(String sessionID, String dataProviderURL, 
    		int timeout, String serverURL, String languageCode) throws WicDriverException {
    	this.languageCode = languageCode;

    	loginSso(sessionID, dataProviderURL, serverURL, timeout);

    	qualifiers = initializeQualifiers();
    	
    	isSSOConnection = true;
    }

    /**
     * Does nothing when no binding exists. Faults from logout are swallowed, so this never throws.
     */
    public void close() {
        try {
        	if (binding != null) {
            	if (!isSSOConnection)
            		binding.logout();
        	}
        } catch (ApiFault ae) {
        } catch (RemoteException re) {
        }
    }

    /**
     * Logon to the server with an existing session. When connecting, a
     * session gets created.
     * 
     * @param sessionId
     * 
     * @throws WicDriverException
     */
    private void loginSso(String sessionId, String dataProviderURL, 
    		String serverURL, int timeout) throws WicDriverException {    			

    	// Replaces any earlier binding. The version check inside it may throw before any session
    	// exists.
    	createBinding(dataProviderURL, timeout);

        LoginResult loginResult;
        
        try {
        	// Get server info
            serviceInfo = binding.getServiceInfo();
            
            // Must follow getServiceInfo, because it reads the gzip flag from serviceInfo.
            setBindingProperties();
            
            // Log on to the server and allocate a session
            loginResult = binding.loginSso(serverURL, sessionId);

            if (loginResult == null) {
				logger.error("logonSso: null loginResult from server");
    			throw new WicDriverException(DbError.DbErr_LogonFailed,
    					ExceptionHelper.LOGIN_FAILED_RESOURCE_KEY);            	
            }

			// A non-empty server URL that differs from the requested one redirects every later
			// call to that server.
			if (loginResult != null && loginResult.getServerUrl() != null
					&& loginResult.getServerUrl().length() > 0
                    && !loginResult.getServerUrl().equals(dataProviderURL)) {
            	// switching servers, change endpoint as well
                binding._setProperty(
                        javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY,
                        loginResult.getServerUrl());
            }
            
            // Attached only after login, because the session id comes from the login result.
            setBindingHeaders(loginResult.getSessionId());

            // Copies the cookies set by the login response so later calls send them back.
            binding = rebuildBindingForCookies(binding);
            
        } catch (ApiFault ae) {

        	logger.error("logonSso exception:" + ae.toString(), ae);
            throw new WicDriverException(
            		ExceptionHelper.getDbError(ae.getExceptionCode()),
            		ExceptionHelper.getErrorResourceKey(ae.getExceptionCode()),
                    ae.getExceptionMessage());
        } catch (RemoteException e) {
        	logger.error("logonSso exception:" + e.toString(), e);
            throw new WicDriverException(
            		DbError.DbErr_Unexpected, 
            		ExceptionHelper.UNEXPECTED_RESOURCE_KEY);
        }
    }
    
    /**
     * Logon to the server. When connecting, a session gets created. The
     * credentials are disassembled out of the user id string using the
     * login parameter delimiter.
     * 
     * @param userId
     * @param password
     * 
     * @throws WicDriverException
     */
    private void login(String dataProviderURL, String userId, String password, int timeout) 
    	throws WicDriverException {    			

    	createBinding(dataProviderURL, timeout);
        
        LoginResult loginResult = null;
        
        try {
        	// Get server info
            serviceInfo = binding.getServiceInfo();
            
            setBindingProperties();
            
            LoginParam[] loginParams = serviceInfo.getLoginParams();
            
            // The Java literal is one backslash. Any non-empty delimiter from the server replaces
            // it.
            String delimiter = "\\";
            String serverLogonDelim = serviceInfo.getLoginParamDelimiter();
            
            if (serverLogonDelim != null && serverLogonDelim.length() > 0
            	&& !serverLogonDelim.equals(delimiter)) {
            	delimiter = serverLogonDelim;
            }
            
            String[] userIdStrings = DelimiterHelper.split(userId, delimiter);
            
            // add one parameter for the password, if necessary

            int credentialsSize = loginParams.length;
            boolean needPassword = false;
            
            // A named password parameter takes one extra slot, always the last one.
            if (serviceInfo.getPasswordLoginParam() != null &&
            		serviceInfo.getPasswordLoginParam().getName().length() > 0) {
            	credentialsSize++;
            	needPassword = true;
            }
            
            // add credentials looking at the available login params
        	NameValue[] credentials = new NameValue[credentialsSize];
        	
            // Pairs the i-th login parameter with the i-th piece of the user id, and extra pieces
            // are dropped. For example, with 3 login params plus a password and a user id split
            // into 2 pieces, the result is [p0=s0, p1=s1, null, password].
            for (int i = 0; i < userIdStrings.length && i < credentials.length 
            				&& i < loginParams.length; i++) {
        		   credentials[i] = new NameValue(
        				   loginParams[i].getName(), userIdStrings[i]);
        	}
            
        	// add the password
        	if (needPassword) {
        		credentials[credentialsSize - 1] = 
        			new NameValue(
        					serviceInfo.getPasswordLoginParam().getName(),
        					password);
        	}
        	
            // Log on to the server and allocate a session
            loginResult = binding.login(credentials);

            if (loginResult == null) {
				logger.error("login: null loginResult from server");
    			throw new WicDriverException(DbError.DbErr_LogonFailed,
    					ExceptionHelper.LOGIN_FAILED_RESOURCE_KEY);            	
            }

			if (loginResult != null && loginResult.getServerUrl() != null
					&& loginResult.getServerUrl().length() > 0
                    && !loginResult.getServerUrl().equals(dataProviderURL)) {
            	// switching servers, change endpoint as well
                binding._setProperty(
                        javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY,
                        loginResult.getServerUrl());
            }
            
            setBindingHeaders(loginResult.getSessionId());

            binding = rebuildBindingForCookies(binding);
            
        } catch (ApiFault ae) {

        	logger.error("logon exception: " + ae.toString(), ae);
            // An invalid parameter is reported as an invalid user id
            String resourceKey = ExceptionHelper.getErrorResourceKey(ae.getExceptionCode());
            // An invalid parameter keeps its own DbError but gets the invalid-user-id message.
            if(ae.getExceptionCode().equals(ExceptionCode.INVALID_PARAMETER)){
            	resourceKey = ExceptionHelper.USERID_INVALID_RESOURCE_KEY;
            }

            throw new WicDriverException(
            		ExceptionHelper.getDbError(ae.getExceptionCode()),
            		resourceKey,
                    ae.getExceptionMessage());
        } catch (RemoteException e) {
        	logger.error("logon exception: " + e.toString(), e);
            throw new WicDriverException(
            		DbError.DbErr_Unexpected, 
            		ExceptionHelper.UNEXPECTED_RESOURCE_KEY);
        }
    }

    /**
     * Gets the data provider interface associated with this Connection.
     * 
     * @return
     */
    public DataProviderSoapBindingStub getSoapBinding() {
        return binding;
    }

    /**
     * Gets the server info associated with this Connection.
     * 
     * @return
     */
    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    /**
     * Gets the list of the qualifiers associated with this Connection.
     * 
     * @return
     */
    public String[] getQualifiers() {
        return qualifiers;
    }

    /**
     * @return
     */
    public DataObject[] getCachedDataObjects() {
        return cachedDataObjects;
    }

    /**
     * @param dataObjects
     */
    public void setCachedDataObjects(DataObject[] dataObjects) {
        cachedDataObjects = dataObjects;
    }

    /**
     * Obtains the proper NamespaceURI from a proxy.
     * 
     * @return String NamespaceURI
     */
    public String getServiceNamespaceURI() {
        return binding._getCall()
                .getService().getServiceName().getNamespaceURI();
    }

    private void createBinding(String dataProviderURL, int timeout) 
    	throws WicDriverException {
        DataProviderServiceLocator serviceLocator = new DataProviderServiceLocator();
        
        try {
            binding = serviceLocator.getDataProvider(new URL(dataProviderURL));
            
            // Keeps the HTTP session so cookies persist between calls on this stub.
            binding.setMaintainSession(true);
            binding.setTimeout(timeout);
            
            // version test
            ApiVersionMetadata[] version = binding.getApiVersionMetadata();
            
            boolean versionMatches = false;
            
            // When the server returns no version metadata, the check is skipped entirely.
            // Otherwise the first entry with the supported version wins.
            if (version != null) {
            	// look for a version compatible with this driver
            	for (int i = 0; i < version.length; i++) {
            		ApiVersionMetadata currVer = version[i];
            		if (currVer.getApiVersion() == SUPPORTED_WIC_WSDL_VERSION) {
            			versionMatches = true;
            			
            			// The replacement stub gets session keeping here. Its timeout is applied
            			// after the try block.
            			if (!dataProviderURL.equals(currVer.getEndpointUri())) {
            				// replace the current binding with the one specified in the version metadata
            				binding = serviceLocator.getDataProvider(new URL(currVer.getEndpointUri()));
                            binding.setMaintainSession(true);
            			}
            			
            			break;
            		}            		
            	}
            	if (!versionMatches) {
            		logger.error("createBinding: cannot connect to server since it doesn't support version: " 
            				+ SUPPORTED_WIC_WSDL_VERSION + " of the api");
            		throw new WicDriverException(
            				DbError.DbErr_ConnectionFailed,
        					ExceptionHelper.UNSUPPORTED_VERSION_RESOURCE_KEY);
            	}
            }
        } catch (ServiceException e) {
        	logger.error("createBinding: service exception: " + e.toString(), e);
            throw new WicDriverException(
            		DbError.DbErr_ConnectionFailed,
            		ExceptionHelper.SERVICE_NOT_AVAILABLE_RESOURCE_KEY);
        } catch (MalformedURLException urle) {
            logger.error("createBinding: MalformedURLException: " + urle.toString(), urle);
            throw new WicDriverException(
                    DbError.DbErr_ConnectionFailed,
                    ExceptionHelper.MALFORMED_URL_RESOURCE_KEY);            
        } catch (ApiFault ae) {
        	logger.error("createBinding exception:" + ae.toString(), ae);
            throw new WicDriverException(
            		ExceptionHelper.getDbError(ae.getExceptionCode()),
            		ExceptionHelper.getErrorResourceKey(ae.getExceptionCode()),
                    ae.getExceptionMessage());
        } catch (RemoteException e) {
        	logger.error("createBinding exception:" + e.toString(), e);
            throw new WicDriverException(
            		DbError.DbErr_ConnectionFailed,
            		ExceptionHelper.SERVICE_NOT_AVAILABLE_RESOURCE_KEY);
        }

        // Applied again because the binding may have been replaced by the version-metadata
        // endpoint.
        binding.setTimeout(timeout);
    }
    
    private void setBindingHeaders(String sessionId) {
        SessionHeader sh = new SessionHeader();
        sh.setSessionId(sessionId);

        // The header namespace comes from the stub's service name, not from a fixed constant.
        binding.setHeader(getServiceNamespaceURI(), Connection.SESSION_HEADER,
                sh);

        ConsumerHeader ch = new ConsumerHeader(CONSUMER_APP_NAME, CONSUMER_APP_VERSION, null, languageCode);

        binding.setHeader(getServiceNamespaceURI(), 
                Connection.CONSUMER_HEADER, ch);
    }
    
    private String[] initializeQualifiers() throws WicDriverException {
        // Get the qualifiers so we can apply the standard ones to the queries
        try {
            String[] qualifiers = binding.getQualifiers();
            
            // setting qualifiers to null if they are empty, so that
            // no empty qualifiers are sent
            if (qualifiers != null && qualifiers.length == 0) {
            	qualifiers = null;
            }
            
            return qualifiers;

        } catch (ApiFault ae) {
        	logger.error("initializeQualifiers exception:" + ae.toString(), ae);
        	throw new WicDriverException(
        			ExceptionHelper.getDbError(ae.getExceptionCode()),
        			ExceptionHelper.getErrorResourceKey(ae.getExceptionCode()),
        			ae.getExceptionMessage());

        } catch (RemoteException e) {
        	logger.error("initializeQualifiers exception:" + e.toString(), e);
        	throw new WicDriverException(
        			DbError.DbErr_ConnectionFailed,
        			ExceptionHelper.CONNECTION_FAILED_RESOURCE_KEY);
        }    	
    }
    
    private void setBindingProperties() {
        // set data transfer properties...
        if (serviceInfo.isGzipCompression()) {
        	binding._setProperty("transport.http.acceptGzip", Boolean.TRUE);
        	binding._setProperty("transport.http.gzipRequest", Boolean.TRUE);            
        }        
    }
    
    // axis runtime holds the cookies in the message context;
    // take them back out and stick them in the binding properties so 
    // they get set on subsequent calls...
    private DataProviderSoapBindingStub rebuildBindingForCookies(DataProviderSoapBindingStub binding) {
    	// Reads the context of the last call made on this stub, which here is the login.
    	MessageContext messageContext = binding._getCall().getMessageContext();
    	
    	Object cookies = messageContext.getProperty("Cookie");
    	
    	if (cookies != null) {
    		// Only a String[] value is copied. Any other type is ignored and no cookie is set.
    		if (cookies instanceof String[]) {
    			binding._setProperty("Cookie", cookies);
    		}
    	}	  	
    	
    	return binding;
    }   	    
}
