/*
 * Empty package-private class with no members or behaviour.
 */
package com.solbetor.ereader;

class Placeholder{

}
