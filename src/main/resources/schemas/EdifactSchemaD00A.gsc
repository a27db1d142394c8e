# UN/EDIFACT directory D00A: service segments, the generic message.
# Format: see FixedSchemaSource in stubs/ (the host reads it); layout: one wrapper level per root.
root D00A_GENERIC
def D00A_GENERIC Message D00A_GENERIC
  UNA UNA 0 1 UNA
  D00A_GENERIC_Interchange Envelope 1 1 Interchange
def D00A_GENERIC_Interchange Envelope Interchange
  UNB UNB 1 1 UNB
  D00A_GENERIC_FG Envelope 1 n Functional group
  UNZ UNZ 1 1 UNZ
def D00A_GENERIC_FG Envelope Functional group
  UNG UNG 0 1 UNG
  D00A_GENERIC_Message Envelope 1 n Message
  UNE UNE 0 1 UNE
def D00A_GENERIC_Message Envelope Message
  UNH UNH 1 1 UNH
  D00A_XXXseg CUSTOM 0 n Segment
  UNT UNT 1 1 UNT
def UNA UNA Service string advice
  #char UNA.1 1 1 Component data element separator
  #char UNA.2 1 1 Data element separator
  #char UNA.3 1 1 Decimal notation
  #char UNA.4 1 1 Release indicator
  #char UNA.5 1 1 Reserved
  #char UNA.6 1 1 Segment terminator
def UNB UNB Interchange header
  S001 UNB.1 1 1 Syntax identifier
  S002 UNB.2 1 1 Interchange sender
  S003 UNB.3 1 1 Interchange recipient
  S004 UNB.4 1 1 Date and time of preparation
  #an UNB.5 1 1 Interchange control reference
  S005 UNB.6 0 1 Recipient reference
  #an UNB.7 0 1 Application reference
  #an UNB.8 0 1 Processing priority code
  #n UNB.9 0 1 Acknowledgement request
  #an UNB.10 0 1 Communications agreement ID
  #n UNB.11 0 1 Test indicator
def S001 S001 Syntax identifier
  #a S001.1 1 1 Syntax identifier
  #n S001.2 1 1 Syntax version number
def S002 S002 Interchange sender
  #an S002.1 1 1 Sender identification
  #an S002.2 0 1 Partner identification code qualifier
  #an S002.3 0 1 Address for reverse routing
def S003 S003 Interchange recipient
  #an S003.1 1 1 Recipient identification
  #an S003.2 0 1 Partner identification code qualifier
  #an S003.3 0 1 Routing address
def S004 S004 Date and time of preparation
  #n S004.1 1 1 Date
  #n S004.2 1 1 Time
def S005 S005 Recipient reference
  #an S005.1 1 1 Recipient reference
  #an S005.2 0 1 Recipient reference qualifier
def UNG UNG Functional group header
  #an UNG.1 1 1 Functional group identification
  S006 UNG.2 1 1 Application sender identification
  S007 UNG.3 1 1 Application recipient identification
  S004 UNG.4 1 1 Date and time of preparation
  #an UNG.5 1 1 Functional group reference number
  #an UNG.6 1 1 Controlling agency
  S008 UNG.7 1 1 Message version
  #an UNG.8 0 1 Application password
def S006 S006 Application sender identification
  #an S006.1 1 1 Application sender identification
  #an S006.2 0 1 Partner identification code qualifier
def S007 S007 Application recipient identification
  #an S007.1 1 1 Application recipient identification
  #an S007.2 0 1 Partner identification code qualifier
def S008 S008 Message version
  #an S008.1 1 1 Message version number
  #an S008.2 1 1 Message release number
  #an S008.3 0 1 Association assigned code
def UNH UNH Message header
  #an UNH.1 1 1 Message reference number
  S009 UNH.2 1 1 Message identifier
  #an UNH.3 0 1 Common access reference
  S010 UNH.4 0 1 Status of the transfer
def S009 S009 Message identifier
  #an S009.1 1 1 Message type
  #an S009.2 1 1 Message version number
  #an S009.3 1 1 Message release number
  #an S009.4 1 1 Controlling agency
  #an S009.5 0 1 Association assigned code
def S010 S010 Status of the transfer
  #n S010.1 1 1 Sequence of transfers
  #a S010.2 0 1 First and last transfer
def UNT UNT Message trailer
  #n UNT.1 1 1 Number of segments in the message
  #an UNT.2 1 1 Message reference number
def UNE UNE Functional group trailer
  #n UNE.1 1 1 Number of messages
  #an UNE.2 1 1 Functional group reference number
def UNZ UNZ Interchange trailer
  #n UNZ.1 1 1 Interchange control count
  #an UNZ.2 1 1 Interchange control reference
def D00A_XXXseg CUSTOM Custom segment
  #an XXX.1 0 n Field
  D00A_XXXcomposite XXX.2 0 n Composite
def D00A_XXXcomposite XXXC Composite
  #an XXXC.1 0 n Component
