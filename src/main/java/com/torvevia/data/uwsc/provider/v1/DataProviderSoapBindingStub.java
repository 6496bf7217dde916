/*
 * Sends each operation of the data provider service as a SOAP call through Axis. createCall builds
 * a fresh Call from the stub's cached endpoint, timeout, session flag and properties, registers
 * serializers for every class in TYPES, and adds the stub's request headers. invoke names the
 * operation in NAMESPACE, runs the call and converts the result to the type the caller expects.
 * Faults whose code lies in NAMESPACE are rethrown as ApiFault, and all other faults pass through
 * unchanged. The public operation methods only choose the operation name, the argument order and
 * the return type.
 */
package com.torvevia.data.uwsc.provider.v1;

import com.torvevia.data.uwsc.provider.v1.query.*;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.encoding.TypeMapping;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;
import org.apache.axis.utils.JavaUtils;

/**
 * The client of the data provider service: each operation is a SOAP call (rpc/encoded) over HTTP to the endpoint.
 * A fault whose code is in the service's namespace is thrown as an {@link ApiFault}.
 */
public class DataProviderSoapBindingStub extends org.apache.axis.client.Stub {

    /**
     * Serves as the namespace of operation names, of the service name and of ApiFault codes, and
     * invoke uses it to pick out service faults; it also equals what getXmlType derives for this
     * package.
     */
    public static final String NAMESPACE = "http://v1.provider.uwsc.data.torvevia.com";

    /** The beans and enums that the operations carry; the service maps the same ones. */
    private static final Class[] TYPES = {
        ApiVersionMetadata.class, ServiceInfo.class, LoginParam.class, NameValue.class, LoginResult.class,
        SessionHeader.class, ConsumerHeader.class, QueryHeader.class,
        com.torvevia.data.uwsc.provider.v1.DataObject.class, DataObjectExt.class, Table.class, Command.class,
        Column.class, Parameter.class, ForeignKey.class, QueryResult.class, Record.class, Value.class,
        ExceptionCode.class, DataType.class, DataObjectType.class,
        SelectQuery.class, Field.class, FieldColumn.class, FieldAggregation.class,
        com.torvevia.data.uwsc.provider.v1.query.DataObject.class, SortField.class,
        FilterNode.class, FilterNodeExpression.class, FilterNodeLogic.class, FilterExpressionOperand.class,
        FilterExpressionOperandColumn.class, FilterExpressionOperandValue.class, FilterExpressionOperandValues.class,
        FilterExpressionOperandRange.class, JoinNode.class, JoinNodeJoin.class, JoinNodeTable.class,
        JoinCondition.class, JoinConditionLogic.class, JoinConditionExpression.class, AggregationOperation.class,
        FilterExpressionOperation.class, JoinExpressionOperation.class, JoinOperation.class, LogicOperation.class
    };

    /**
     * Only stores the service and endpoint, so no network work happens until an operation runs.
     */
    public DataProviderSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) {
        super.service = service;
        super.cachedEndpoint = endpointURL;
    }

    /**
     * The XML type of a bean or enum: its simple name in the namespace of its package
     * (com.torvevia.data.uwsc.provider.v1 is http://v1.provider.uwsc.data.torvevia.com).
     */
    private static QName getXmlType(Class type) {
        // Reverses the package segments into a host-style namespace: for
        // com.torvevia.data.uwsc.provider.v1 the parts are com … v1, and the loop appends v1,
        // provider, uwsc, data, torvevia, com.
        String[] parts = type.getPackage().getName().split("\\.");
        StringBuffer namespace = new StringBuffer("http://");
        // A dot follows each segment except the last one written (i == 0), so the namespace has no
        // trailing dot.
        for (int i = parts.length - 1; i >= 0; i--) {
            namespace.append(parts[i]).append(i > 0 ? "." : "");
        }
        // The two DataObject classes share a simple name but not a namespace, because the query
        // package adds "query." at the front, so their mappings do not clash.
        return new QName(namespace.toString(), type.getSimpleName());
    }

    /**
     * Registers the serializers of the beans and enums that the operations carry.
     */
    public static void registerTypeMappings(TypeMapping mapping) {
        for (int i = 0; i < TYPES.length; i++) {
            Class type = TYPES[i];
            QName xmlType = getXmlType(type);
            // Enums get enum factories; every other class is mapped as a bean through its getters
            // and setters.
            if (type.isEnum()) {
                mapping.register(type, xmlType, new EnumSerializerFactory(type, xmlType),
                        new EnumDeserializerFactory(type, xmlType));
            } else {
                mapping.register(type, xmlType, new BeanSerializerFactory(type, xmlType),
                        new BeanDeserializerFactory(type, xmlType));
            }
        }
    }

    private Call createCall() throws RemoteException {
        try {
            Call call = super._createCall();
            // The session flag is copied only if it was set on the stub; otherwise the Call keeps
            // its own default.
            if (super.maintainSessionSet) {
                call.setMaintainSession(super.maintainSession);
            }
            call.setTargetEndpointAddress(super.cachedEndpoint);
            if (super.cachedTimeout != null) {
                call.setTimeout(super.cachedTimeout);
            }
            // Properties set on the stub are copied onto each new Call, since no Call is reused
            // between operations.
            Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                call.setProperty(key, super.cachedProperties.get(key));
            }
            // Each Call is new, so the type mappings must be registered again before every
            // invocation.
            registerTypeMappings(call.getTypeMapping());
            setRequestHeaders(call);
            return call;
        } catch (ServiceException e) {
            // Wraps the ServiceException so callers only ever have to handle RemoteException.
            throw new AxisFault("Failure trying to get the Call object", e);
        }
    }

    /**
     * A null returnType marks a void operation and discards the result; otherwise
     * JavaUtils.convert turns what Axis returns (for example an Object[]) into the requested array
     * or bean, so the caller's cast holds.
     */
    private Object invoke(String operation, Object[] args, Class returnType) throws RemoteException {
        Call call = createCall();
        call.setOperationName(new QName(NAMESPACE, operation));
        try {
            Object result = call.invoke(args);
            return returnType == null ? null : JavaUtils.convert(result, returnType);
        } catch (AxisFault fault) {
            QName code = fault.getFaultCode();
            // The local part is read with ExceptionCode.fromString, which uses valueOf, so a code
            // that names no constant throws IllegalArgumentException rather than ApiFault.
            if (code != null && NAMESPACE.equals(code.getNamespaceURI())) {
                throw new ApiFault(ExceptionCode.fromString(code.getLocalPart()), fault.getFaultString());
            }
            // Faults outside the service namespace, such as transport or SOAP faults, are rethrown
            // as they are.
            throw fault;
        }
    }

    public ApiVersionMetadata[] getApiVersionMetadata() throws RemoteException, ApiFault {
        return (ApiVersionMetadata[]) invoke("getApiVersionMetadata", new Object[0], ApiVersionMetadata[].class);
    }

    public ServiceInfo getServiceInfo() throws RemoteException, ApiFault {
        return (ServiceInfo) invoke("getServiceInfo", new Object[0], ServiceInfo.class);
    }

    /**
     * The whole credentials array travels as the single argument of the call.
     */
    public LoginResult login(NameValue[] credentials) throws RemoteException, ApiFault {
        return (LoginResult) invoke("login", new Object[] {credentials}, LoginResult.class);
    }

    public LoginResult loginSso(String serverURL, String sessionId) throws RemoteException, ApiFault {
        return (LoginResult) invoke("loginSso", new Object[] {serverURL, sessionId}, LoginResult.class);
    }

    /**
     * Passing null as the return type makes invoke drop whatever comes back.
     */
    public void logout() throws RemoteException, ApiFault {
        invoke("logout", new Object[0], null);
    }

    public String[] getQualifiers() throws RemoteException, ApiFault {
        return (String[]) invoke("getQualifiers", new Object[0], String[].class);
    }

    public com.torvevia.data.uwsc.provider.v1.DataObject[] getDataObjects(String[] parentNames)
            throws RemoteException, ApiFault {
        return (com.torvevia.data.uwsc.provider.v1.DataObject[]) invoke("getDataObjects", new Object[] {parentNames},
                com.torvevia.data.uwsc.provider.v1.DataObject[].class);
    }

    public DataObjectExt[] describeDataObjects(String[] names) throws RemoteException, ApiFault {
        return (DataObjectExt[]) invoke("describeDataObjects", new Object[] {names}, DataObjectExt[].class);
    }

    /**
     * Arguments are positional, so their order must match the operation: query text, then query
     * definition, then parameter values.
     */
    public QueryResult executeSql(String queryText, SelectQuery queryDefinition, Value[] parameters)
            throws RemoteException, ApiFault {
        return (QueryResult) invoke("executeSql", new Object[] {queryText, queryDefinition, parameters},
                QueryResult.class);
    }

    public QueryResult executeCommand(String commandText, Value[] parameters) throws RemoteException, ApiFault {
        return (QueryResult) invoke("executeCommand", new Object[] {commandText, parameters}, QueryResult.class);
    }

    /**
     * Takes a cursor string, such as the one a QueryResult carries, and returns the next page the
     * same way executeSql and executeCommand return theirs.
     */
    public QueryResult fetchMore(String cursor) throws RemoteException, ApiFault {
        return (QueryResult) invoke("fetchMore", new Object[] {cursor}, QueryResult.class);
    }

    public void closeCursor(String cursor) throws RemoteException, ApiFault {
        invoke("closeCursor", new Object[] {cursor}, null);
    }
}
