package com.torvevia.data.uwsc.provider.v1;

/** A parameterised query of the service. */
public class Command extends DataObjectExt {
    private Parameter[] parameters;

    public Command() {
    }


    /**
     * Gets the parameters value for this Command.
     * 
     * @return parameters
     */
    public Parameter[] getParameters() {
        return parameters;
    }


    /**
     * Sets the parameters value for this Command.
     * 
     * @param parameters
     */
    public void setParameters(Parameter[] parameters) {
        this.parameters = parameters;
    }
}
