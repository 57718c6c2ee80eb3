/*
 * Declares an interface with no members, so implementing it adds a type but no behaviour.
 */
package com.solbetor.legalorganizer.model.webserver;

public interface IBodyBaseModel
{
}
